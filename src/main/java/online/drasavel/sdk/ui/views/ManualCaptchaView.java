/*
 * A captcha box that shows a generated number, lets the user type it back and checks the typed
 * text against it. A new code is made at construction and whenever the refresh button is tapped,
 * and each new code also clears the input field.
 */
package online.drasavel.sdk.ui.views;

import kotlin.random.Random;

import kotlin.text.StringsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import online.drasavel.sdk.databinding.ViewManualCaptchaSdkBinding;

public final class ManualCaptchaView extends LinearLayout {

    private ViewManualCaptchaSdkBinding binding;
    /**
     * The number last produced by generateCode, requested in the range 0 to 999. checkCaptcha
     * compares the input against it.
     */
    private int currentCode;

    /**
     * constructor
     *
     * @param context Context
     */
    public ManualCaptchaView(Context context) {
        this(context, null, 0);
    }

    /**
     * constructor
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ManualCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor
     *
     * @param context  Context
     * @param attrs    AttributeSet?
     * @param defStyle Int
     */
    public ManualCaptchaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewManualCaptchaSdkBinding.inflate(inflater, this, true);
        this.binding.btnRefresh.setOnClickListener(
                view -> handleRefreshClick(
                        ManualCaptchaView.this,
                        view
                )
        );

        generateCode();
    }

    private static void handleRefreshClick(ManualCaptchaView captchaView, View view) {
        captchaView.generateCode();
    }

    /**
     * check captcha
     *
     * @return Boolean
     */
    public final boolean checkCaptcha() {
        // The typed text is trimmed and parsed. A null result counts as a wrong answer rather
        // than throwing on unboxing.
        Integer number = StringsKt.toIntOrNull(StringsKt.trim(this.binding.edtCode.getText().toString()).toString());
        return number != null && this.currentCode == number;
    }

    /**
     * generate code and set code to tv captcha
     */
    public final void generateCode() {
        // Because edtCode is cleared after each new code, an earlier answer can never be checked
        // against the replacement.
        this.currentCode = Random.Default.nextInt(0, 999);
        this.binding.tvCode.setText(StringsKt.padStart(String.valueOf(this.currentCode), 3, '0'));
        this.binding.edtCode.setText("");
    }
}
