/*
 * Builds a registration form at runtime from a list of input models and collects and checks their
 * values. setData adds one child per model to the container: a radio group, a terms checkbox, or
 * otherwise a text field. Each text field opens a date picker limited by the model's bounds.
 * getInputData and validateInput then walk the same children in the order they were added. The
 * fragment manager passed to setData is kept by each text field's listener and used later to show
 * the picker.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.fragment.app.FragmentManager

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.InputCustomViewBinding
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.toast

class InputCustomView : LinearLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private lateinit var binding : InputCustomViewBinding

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = InputCustomViewBinding.inflate(inflater, this, true)
    }

    /**
     * Only text fields and radio groups supply values; checkboxes are skipped. A key that appears
     * twice keeps the value of the later child.
     */
    fun getInputData(): Map<String,String> {
        val mapData = mutableMapOf<String,String>()
        binding.lnContainer.forEach {
            when (it) {
                is TextInputCustomView -> {
                    mapData[it.getKeyInput()] = it.getText()
                }
                is RadioGroupCustomView -> {
                    mapData[it.getKey()] = it.getIndexValue()
                }
            }
        }
        return mapData
    }

    /**
     * Children are appended and the container is never cleared, so a second call adds a second
     * copy of the form.
     */
    fun setData(inputRegister: List<InputRegisterModel>, childFragmentManager: FragmentManager) {
        inputRegister.forEach { data ->
            when (data.typeInput) {
                "RADIO" -> {
                    val radioGroup = RadioGroupCustomView(context)
                    radioGroup.setData(data)
                    binding.lnContainer.addView(radioGroup)
                }
                "READTEXT" -> {
                    val checkBoxCustomView = CheckBoxCustomView(context)
                    checkBoxCustomView.setData(data)
                    binding.lnContainer.addView(checkBoxCustomView)
                }
                else -> {
                    val editText = TextInputCustomView(context)
                    editText.setTextInput(data)
                    // The listener is attached to every text field, whatever its type. It opens
                    // the date picker whenever the field reports a click.
                    editText.setListener(object : TextInputCustomView.EventInputListener {
                        override fun onClickInput() {
                            showDatePicker(editText, data, childFragmentManager)
                        }
                        })
                    binding.lnContainer.addView(editText)
                }
            }

        }
    }

    /**
     * minLength and maxLength are read as dd-MM-yyyy dates that set the picker's range. A parse
     * failure, or a non-numeric birthday part, throws and is caught below.
     */
    private fun showDatePicker(editText: TextInputCustomView, data: InputRegisterModel, childFragmentManager: FragmentManager) {
        try {
            val dateStrFormat = "dd-MM-yyyy"
            val dateFormat: DateFormat = SimpleDateFormat(dateStrFormat, Locale.getDefault())
            val maxDate = Calendar.getInstance()
            val minDate = Calendar.getInstance()
            minDate.time = dateFormat.parse(data.minLength)
            maxDate.time = dateFormat.parse(data.maxLength)

            val birthday = data.valueInput
            // Each part of the stored value is taken separately. An empty part falls back to the
            // matching field of maxDate.
            val birthYear = DateTimeUtilsSDK.getYearFromBirthDay(birthday)
            val birthMonth = DateTimeUtilsSDK.getMonthFromBirthDay(birthday)
            val birthDayOfMonth = DateTimeUtilsSDK.getDayFromBirthDay(birthday)

            // Start from the stored birthday, falling back to the latest allowed date
            val initialDate = Calendar.getInstance(Locale.getDefault())
            initialDate[Calendar.YEAR] = if(birthYear.length>0) birthYear.toInt() else maxDate[Calendar.YEAR]
            // Calendar months start at zero, so a stored month of "8" becomes index 7. The
            // picker's callback adds the 1 back.
            initialDate[Calendar.MONTH] = if(birthMonth.length>0 )birthMonth.toInt() -1 else  maxDate[Calendar.MONTH]
            initialDate[Calendar.DAY_OF_MONTH] = if(birthDayOfMonth.length>0) birthDayOfMonth.toInt() else maxDate[Calendar.DAY_OF_MONTH]

            val datePickerDialog = DatePickerDialog.newInstance(
                { _, year, monthOfYear, dayOfMonth ->
                    val dayFormat = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
                    val monthFormat =
                        if (monthOfYear + 1 < 10) "0" + (monthOfYear + 1) else "" + (monthOfYear + 1)
                    editText.setText(dayFormat + "-" + monthFormat + "-" + year)
                },
                initialDate
            )

            val colorMain = ContextCompat.getColor(context, R.color.colorMain)
            // Each colour is rebuilt with alpha 255, so any transparency in the resource is
            // dropped.
            datePickerDialog.setOkColor(Color.argb(255, Color.red(colorMain), Color.green(colorMain), Color.blue(colorMain)))
            val colorBlack = ContextCompat.getColor(context, R.color.colorBlack)
            datePickerDialog.setCancelColor(Color.argb(255, Color.red(colorBlack), Color.green(colorBlack), Color.blue(colorBlack)))
            // The accent uses colorMain, the same resource as the OK button.
            val colorAccent = ContextCompat.getColor(context, R.color.colorMain)

            datePickerDialog.setAccentColor(Color.argb(255, Color.red(colorAccent), Color.green(colorAccent), Color.blue(colorAccent)))

            datePickerDialog.setMinDate(minDate)
            datePickerDialog.setMaxDate(maxDate)
            datePickerDialog.version = DatePickerDialog.Version.VERSION_1
            datePickerDialog.show(childFragmentManager, "DatePickerDialog")
        } catch (e: Exception) {
            // The exception message, passed through checkNull, is shown to the user as a toast,
            // and no picker opens.
            context.toast(checkNull(e.message))
        }
    }

    /**
     * Children are checked in the order they were added, and the first failure returns false at
     * once. Each child's validate shows its own message, so only that first message appears.
     */
    fun validateInput(): Boolean {
        binding.lnContainer.forEach {
            when {
                it is TextInputCustomView -> {
                    if(it.validate() == false) return false
                }
                it is RadioGroupCustomView ->{
                    if(it.validate() == false) return false
                }
                it is CheckBoxCustomView ->{
                    if(it.validate() == false) return false
                }
            }
        }
        return  true
    }
}
