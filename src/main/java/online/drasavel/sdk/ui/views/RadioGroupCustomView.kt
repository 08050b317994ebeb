/*
 * Shows a labelled single-choice question. setData fills in the hint and builds one radio button
 * for each entry of a JSON string array. getIndexValue reads back the text of the chosen button,
 * and validate rejects an unanswered required question with a toast. getKey returns the key of the
 * model most recently passed to setData.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.RadioGroupCustomViewBinding
import online.drasavel.sdk.utils.toast
import org.json.JSONArray

class RadioGroupCustomView : LinearLayout {

    private lateinit var binding: RadioGroupCustomViewBinding

    private var inputRegister = InputRegisterModel()

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = RadioGroupCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * With nothing checked, checkedRadioButtonId is -1, so the lookup yields null and reading its
     * text throws. The catch then returns an empty string, and validate relies on that empty
     * result.
     */
    fun getIndexValue(): String {
        return try {
            binding.rdgDefault.findViewById<RadioButton>(binding.rdgDefault.checkedRadioButtonId).text.toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun getKey(): String {
        return inputRegister.keyInput
    }

    /**
     * Buttons are appended to whatever rdgDefault already holds. If data.data is not a JSON array,
     * the hint is still set, the stack trace is printed and no buttons appear. For example,
     * ["A","B"] gives two buttons whose text and tag are "A" and "B".
     */
    fun setData(data: InputRegisterModel) {
        inputRegister = data
        binding.tvHintInput.text = data.hintInput
        try {
            val jsonData = JSONArray(data.data)
            val listString: MutableList<String> = ArrayList()
            for (i in 0 until jsonData.length()) {
                listString.add(jsonData.getString(i))
            }
            listString.forEachIndexed { index, option ->
                val radioButton = RadioButton(context)
                val rbParams: LayoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                rbParams.setMargins(10, 0, 10, 0)
                radioButton.layoutParams = rbParams
                radioButton.text = option
                radioButton.tag = option
                radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                }
                binding.rdgDefault.addView(radioButton)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun validate(): Boolean {
        // A choice is mandatory only when requireInput equals 1; any other value passes.
        if ((inputRegister.requireInput == 1 && getIndexValue().isEmpty())) {
            context.toast(
                context.getString(R.string.please_choose) + " " + inputRegister.hintInput
            )
            return false
        }
        return true
    }
}
