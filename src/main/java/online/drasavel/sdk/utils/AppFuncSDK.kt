@file:JvmName("AppFuncSDKKt")

package online.drasavel.sdk.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import online.drasavel.sdk.R
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * The parser for notification payloads, set up by SdkKoinModuleInit.jsonConfig.
 */
val jsonParser: Json = Json { SdkKoinModuleInit.jsonConfig.invoke(this) }

fun String?.checkNull(): String = this ?: ""

@JvmName("checkNullOf")
fun checkNull(value: String?): String = value.checkNull()

fun Context.toast(message: String?, isLong: Boolean = false) {
    Toast.makeText(this, message.checkNull(), if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun toast(context: Context, message: String?) = context.toast(message)

fun Fragment.toast(message: String?) {
    context?.toast(message)
}

fun logMsg(message: String) {
    Log.d(ConstantSDK.LOG_TAG, message)
}

/**
 * Current time in milliseconds, as text.
 */
fun getTimeStamp(): String = System.currentTimeMillis().toString()

@SuppressLint("HardwareIds")
fun Context?.getMyDeviceId(): String =
    this?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }.checkNull()

@JvmName("getMyDeviceIdOf")
fun getMyDeviceId(context: Context?): String = context.getMyDeviceId()

/**
 * The first IPv4 address of this device that is not a loopback one, or "" when there is none.
 */
fun getLocalIpAddress(): String {
    try {
        for (networkInterface in NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()) {
            for (address in networkInterface.inetAddresses.toList()) {
                if (!address.isLoopbackAddress && address is Inet4Address) {
                    return address.hostAddress.checkNull()
                }
            }
        }
    } catch (e: Exception) {
        Log.e(ConstantSDK.LOG_TAG_ERROR, e.message.checkNull())
    }
    return ""
}

/**
 * A request is sent only when it names its app key and its url; the empty request a view model
 * starts with has neither.
 */
fun filterParamsAPI(appKey: String?, url: String?): Boolean = !appKey.isNullOrEmpty() && !url.isNullOrEmpty()

@JvmName("filterParamsAPIOf")
fun String?.filterParamsAPI(url: String?): Boolean = filterParamsAPI(this, url)

fun String.convertToRequestBody(): RequestBody = toRequestBody("text/plain".toMediaTypeOrNull())

fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * A Vietnamese phone number: 0 or +84, then nine or ten digits.
 */
fun String.isPhoneNumber(): Boolean = Regex("^(0|\\+84)\\d{9,10}$").matches(this)

/**
 * The digits of the text as a number; 0 when it has none.
 */
fun String.removeNonNumeric(): Long = filter { it.isDigit() }.toLongOrNull() ?: 0L

/**
 * The number with its thousands separated by dots, then the unit: "100000" gives "100.000 VNĐ".
 */
fun String.formatMoney(unit: String): String {
    val symbols = DecimalFormatSymbols().apply { groupingSeparator = '.' }
    return DecimalFormat("#,###", symbols).format(removeNonNumeric()) + unit
}

fun dpFromPx(context: Context, px: Int): Float = px / context.resources.displayMetrics.density

fun isNotificationPermissionGranted(context: Context): Boolean =
    NotificationManagerCompat.from(context).areNotificationsEnabled()

fun navigateToUrl(context: Context, url: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        Log.e(ConstantSDK.LOG_TAG_ERROR, e.message.checkNull())
    }
}

fun Fragment.navigateToUrl(url: String) {
    context?.let { navigateToUrl(it, url) }
}

fun makeCallPhone(activity: Activity, phone: String) = navigateToUrl(activity, "tel:$phone")

fun sendMail(activity: Activity, mail: String) {
    try {
        activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mail")))
    } catch (e: Exception) {
        Log.e(ConstantSDK.LOG_TAG_ERROR, e.message.checkNull())
    }
}

fun loadFragment(webView: WebView, url: String) {
    webView.loadUrl(url)
}

/**
 * Wraps the text in a page that fits the screen, for loadDataWithBaseURL.
 */
fun stringToHtml(text: String): String =
    "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>$text</body></html>"

fun Fragment.wellComeUser(userName: String?) {
    toast("Xin chào ${userName.checkNull()}")
}

@JvmName("wellComeUserOf")
fun wellComeUser(fragment: Fragment, userName: String?) = fragment.wellComeUser(userName)

/**
 * Logs the key hash of each signing certificate, the value Facebook Login asks for.
 */
@Suppress("DEPRECATION")
@SuppressLint("PackageManagerGetSignatures")
fun getHashKey(activity: Activity) {
    try {
        val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES)
        info.signatures?.forEach { signature ->
            val digest = MessageDigest.getInstance("SHA")
            digest.update(signature.toByteArray())
            logMsg("KeyHash: " + Base64.encodeToString(digest.digest(), Base64.NO_WRAP))
        }
    } catch (e: Exception) {
        Log.e(ConstantSDK.LOG_TAG_ERROR, e.message.checkNull())
    }
}

/**
 * A dialog holding only the progress_dialog_sdk spinner, shown at once; it can't be cancelled.
 */
fun showLoadingDialog(context: Context): Dialog {
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.progress_dialog_sdk)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 * The password starts hidden, and the field's end icon shows or hides it.
 */
fun handleHideShowPassword(context: Context, layout: TextInputLayout, editText: TextInputEditText) {
    editText.transformationMethod = PasswordTransformationMethod.getInstance()
    layout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    layout.setEndIconTintList(ContextCompat.getColorStateList(context, R.color.colorTextDark))
}

@JvmName("handleHideShowPasswordOf")
fun Context.handleHideShowPassword(layout: TextInputLayout, editText: TextInputEditText) =
    handleHideShowPassword(this, layout, editText)

/**
 * Keeps the view unclickable for the given seconds; a text view counts them down after its text
 * ("Bỏ qua (3)") and gets the text back when it unlocks.
 */
fun View.countdownUnLockView(seconds: Int, text: String? = null) {
    isClickable = false
    object : CountDownTimer(seconds * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            if (text != null && this@countdownUnLockView is TextView) {
                this@countdownUnLockView.text = "$text (${(millisUntilFinished + 999) / 1000})"
            }
        }

        override fun onFinish() {
            if (text != null && this@countdownUnLockView is TextView) {
                this@countdownUnLockView.text = text
            }
            isClickable = true
        }
    }.start()
}

/**
 * Account screens: a centred panel, 90% of the screen's shorter side wide and 90% of its height.
 */
fun Activity.handleSizeContent() {
    val metrics = resources.displayMetrics
    val width = (minOf(metrics.widthPixels, metrics.heightPixels) * 0.9f).toInt()
    setContentSize(width, (metrics.heightPixels * 0.9f).toInt())
}

/**
 * Event and web view screens: the whole screen.
 */
fun Activity.handleSizeContentTabEvent() {
    setContentSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

private fun Activity.setContentSize(width: Int, height: Int) {
    val container = findViewById<View>(R.id.frmContainer) ?: return
    container.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
}

fun showMessageConfirm(activity: Activity): AppMessage.ShowMessageConfirm.Builder =
    AppMessageSDKKt.showMessageConfirm(activity)

/**
 * A popup with a title, a message and one button. The button closes it and runs the action with
 * true. Callers that let it be closed otherwise name that flag cancelable, isCancelable,
 * negativeFinish or isAutoCloseMessageIsSuccess; closing it so runs the action with false. The
 * action goes through handler, so it runs after the popup is gone.
 */
fun Activity.showPopupMessage(
    handler: Handler,
    title: String,
    message: String,
    textConfirm: String = getString(R.string.confirm),
    cancelable: Boolean = false,
    isCancelable: Boolean = false,
    negativeFinish: Boolean = false,
    isAutoCloseMessageIsSuccess: Boolean = false,
    block: (() -> Unit)? = null,
    casesClickAcceptIsSuccess: (Boolean) -> Unit = { block?.invoke() },
) {
    if (isFinishing) return
    val closable = cancelable || isCancelable || negativeFinish || isAutoCloseMessageIsSuccess
    var done = false
    val finish = { accepted: Boolean ->
        if (!done) {
            done = true
            handler.post { casesClickAcceptIsSuccess(accepted) }
        }
    }
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(closable)
        .setPositiveButton(textConfirm) { _, _ -> finish(true) }
        .setOnCancelListener { finish(false) }
        .show()
}

@JvmName("showPopupMessageOf")
fun showPopupMessage(
    activity: Activity,
    handler: Handler,
    title: String,
    message: String,
    textConfirm: String = activity.getString(R.string.confirm),
    isCancel: Boolean = false,
    block: () -> Unit,
) = activity.showPopupMessage(handler, title, message, textConfirm, isCancelable = isCancel, block = block)
