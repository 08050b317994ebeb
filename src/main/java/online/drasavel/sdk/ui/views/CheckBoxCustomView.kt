/*
 * Renders one register input as a checkbox beside HTML text whose links can be tapped, and checks
 * that a required agreement is ticked. The layout is inflated into the view when it is built.
 * setData then stores the model that getKey and validate read, so until it runs both work on a
 * default InputRegisterModel. The parent form builds one of these for each input of the matching
 * type and calls validate on it before submitting.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.LinearLayout

import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.CheckBoxCustomViewBinding
import online.drasavel.sdk.utils.toast

class CheckBoxCustomView : LinearLayout {

    constructor(context : Context) : super(context) {
        initView(context)
    }

    private lateinit var binding : CheckBoxCustomViewBinding

    private var inputRegister = InputRegisterModel()

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = CheckBoxCustomViewBinding.inflate(inflater, this, true)

    }


    fun getKey(): String {
        return inputRegister.keyInput
    }

    val isChecked : Boolean get() = binding.cbReadText.isChecked

    fun setData(data: InputRegisterModel) {
        this.inputRegister = data
        // Strip the surrounding characters and the escape backslashes
        val res = data.data.drop(1).dropLast(1).replace("\\", "")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvReadText.text = Html.fromHtml(res, Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.tvReadText.text = Html.fromHtml(res)
        }
        binding.tvReadText.isClickable = true
        // Without a LinkMovementMethod the anchors in the HTML are drawn but do not respond to
        // taps.
        binding.tvReadText.movementMethod = LinkMovementMethod.getInstance()
        // Every setData call starts the box ticked, so a required item passes validation unless
        // the user unticks it.
        binding.cbReadText.isChecked = true
    }

    fun validate(): Boolean {
        // Only requireInput equal to 1 makes the box mandatory; any other value passes whether it
        // is ticked or not.
        if(inputRegister.requireInput == 1 && isChecked == false){
            context.toast(context.getString(R.string.please_agree_to_the_terms))
            return false
        }
        return true
    }
}
