/*
 * Wraps an inflated text-field layout as a form input whose keyboard type, hint, start icon and
 * validation rules come from an InputRegisterModel. Call setTextInput before validate, because
 * both read the stored model; until then a default model is used. DATE inputs cannot be focused or
 * typed into, and a click on them goes to the EventInputListener, which can open its own picker.
 * validate shows the first rule that fails in the hint text view under the field and as a toast,
 * and hides that view when the input passes.
 */
package online.drasavel.sdk.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.TextInputCustomViewBinding
import online.drasavel.sdk.utils.ImageLoader
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.isEmail
import online.drasavel.sdk.utils.isPhoneNumber
import online.drasavel.sdk.utils.toast

class TextInputCustomView @JvmOverloads constructor(
    context: Context,
) : LinearLayout(context) {
    private lateinit var binding: TextInputCustomViewBinding
    private var listener: EventInputListener? = null
    /**
     * setTextInput replaces this model as a whole; getKeyInput, isDateInput and validate read
     * whichever model is current.
     */
    private var inputRegister: InputRegisterModel = InputRegisterModel()

    init {
        initView(context)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initView(context: Context) {
        binding = TextInputCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun isDateInput(): Boolean = inputRegister.typeInput == "DATE"

    fun getKeyInput(): String = inputRegister.keyInput
    /**
     * Surrounding whitespace is trimmed, so a field holding only spaces returns an empty string.
     */
    fun getText(): String {
        return binding.etDefault.text.toString().trim()
    }

    fun setListener(listener: EventInputListener?) {
        this.listener = listener
    }

    fun setText(text: String) {
        binding.etDefault.setText(text)
    }

    fun setTextInput(data: InputRegisterModel) {
        inputRegister = data
        // Date fields take clicks only. The click lambda reads the listener field when the click
        // happens, so setListener works whether it is called before or after this.
        if (isDateInput()) {
            binding.etDefault.isFocusable = false
            binding.etDefault.isClickable = false
            binding.etDefault.setOnClickListener {
                listener?.onClickInput()
            }
            binding.imvEnd.setImageResource(R.drawable.ic_calendar_gray)
        }
        // Sets the keyboard type from typeInput. Any value other than NUMBER, PHONENUMBER or
        // EMAIL, including DATE, gets plain text.
        if (data.typeInput == "NUMBER") binding.etDefault.inputType =
            InputType.TYPE_CLASS_NUMBER else if (data.typeInput == "PHONENUMBER"
        ) binding.etDefault.inputType = InputType.TYPE_CLASS_PHONE else if (data.typeInput == "EMAIL"
        ) binding.etDefault.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS else binding.etDefault.inputType =
            InputType.TYPE_CLASS_TEXT

        binding.etDefault.setText(data.valueInput)
        binding.etDefault.hint = data.hintInput
        // An empty icon hides the start image. INVISIBLE keeps the image's space in the layout.
        if (data.icon.isEmpty()) {
            binding.imvStart.visibility = INVISIBLE
            binding.elDefault.startIconDrawable = null
        } else {
            ImageLoader.loadImage(data.icon, binding.imvStart)
        }
    }

    /**
     * Checks the rules in this order: required, then length, then phone or email format. It
     * returns false at the first failure.
     */
    fun validate(): Boolean {
        val typeInput = inputRegister.typeInput
        val requireInput = inputRegister.requireInput
        val textValues = binding.etDefault.text.toString().checkNull()

        val hintInput = inputRegister.hintInput
        val length = binding.etDefault.length()
        val minLength = inputRegister.minLength
        val maxLength = inputRegister.maxLength

        // Only a requireInput of exactly 1 makes the field required. Any other value makes it
        // optional.
        if (requireInput == 1 && TextUtils.isEmpty(textValues)) {
            if (isDateInput()) {
                binding.tvDefaultHint.visibility = VISIBLE
                binding.tvDefaultHint.text = context.getString(R.string.please_choose) + " " + hintInput
                context.toast(context.getString(R.string.please_choose) + " " + hintInput)
                return false
            }

            binding.tvDefaultHint.visibility = VISIBLE
            binding.tvDefaultHint.text = context.getString(R.string.please_enter) + " " + hintInput
            context.toast(context.getString(R.string.please_enter) + " " + hintInput)
            return false
        }
        // Date values and empty optional fields skip the length and format checks and pass.
        if (textValues.isNotEmpty() && !isDateInput()) {

            // The length is measured on the untrimmed field text. For example, with bounds 6 and
            // 20, a 3-character entry fails here before its format is checked.
            if (length < minLength.toInt() || length > maxLength.toInt()) {
                binding.tvDefaultHint.visibility = VISIBLE
                binding.tvDefaultHint.text = "$hintInput dài $minLength-$maxLength ký tự"
                context.toast("$hintInput dài $minLength-$maxLength ký tự")
                return false
            }

            // Only PHONENUMBER and EMAIL have format checks. Other types pass once their length is
            // within the bounds.
            if (typeInput == "PHONENUMBER" && !textValues.isPhoneNumber()) {
                binding.tvDefaultHint.visibility = VISIBLE
                binding.tvDefaultHint.text = context.getString(R.string.phone_number_not_invalid)
                context.toast(context.getString(R.string.phone_number_not_invalid))
                return false
            } else if (typeInput == "EMAIL" && !textValues.isEmail()) {
                binding.tvDefaultHint.visibility = VISIBLE
                binding.tvDefaultHint.text = context.getString(R.string.email_not_invalid)
                context.toast(context.getString(R.string.email_not_invalid))
                return false
            } else {
                binding.tvDefaultHint.visibility = INVISIBLE
                return true
            }

        } else {
            binding.tvDefaultHint.visibility = INVISIBLE
            return true
        }
    }

    interface EventInputListener {
        fun onClickInput()
    }

}
