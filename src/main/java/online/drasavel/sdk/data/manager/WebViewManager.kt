/*
 * Builds and inspects URLs for an in-app WebView, and checks whether a system WebView provider is
 * present before one is shown. getMergedLink strips a custom scheme prefix through cleanUrl, then
 * appends device, app, SDK version, session and client IP values as query parameters. getUrlVerify
 * appends only the access token. The predicates classify a URL by its prefix, and validateWebView
 * reports the result of isSystemWebViewReady through WebViewCallBack. The object keeps no state of
 * its own.
 */
package online.drasavel.sdk.data.manager

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import online.drasavel.sdk.R
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId

internal object WebViewManager {

    /**
     * Reads the device ID, app key, version values from SDKManager, the session CP code and the
     * local IP on each call, then appends them in a fixed order; deviceId, cpCode and clientIP may
     * be null.
     */
    fun getMergedLink(context: Context, url: String, accessToken: String = ""): String {
        val deviceId: String? = context.getMyDeviceId()
        val finalUrl: String = cleanUrl(url)
        val appKey: String = context.getString(R.string.APP_KEY)

        val versionCodeGame: String = SDKManager.versionCodeGame
        val versionNameGame: String = SDKManager.versionNameGame
        val versionCodeSDK: String = SDKManager.getVersionCodeSDK()
        val versionNameSDK: String = SDKManager.getVersionNameSDK()
        val packageNameGame: String = SDKManager.packageNameGame
        val cpCode: String? = SessionManagerSDK.getInstance().sessionDataCPCode
        val clientIP: String? = getLocalIpAddress()

        // The URL is cleaned before parsing, so a custom prefix never reaches Uri.parse.
        return Uri.parse(finalUrl)
            .buildUpon()
            .appendQueryParameter("DeviceID", deviceId)
            .appendQueryParameter("ClientOS", "android")
            .appendQueryParameter("AppKey", appKey)
            .appendQueryParameter("VersionCode", versionCodeGame)
            .appendQueryParameter("VersionName", versionNameGame)
            .appendQueryParameter("VersionSDKCode", versionCodeSDK)
            .appendQueryParameter("VersionSDKName", versionNameSDK)
            .appendQueryParameter("BundleId", packageNameGame)
            .appendQueryParameter("CPCode", cpCode)
            .appendQueryParameter("ClientIP", clientIP)
            .appendQueryParameter("AccessToken", accessToken)
            .build()
            .toString()
    }

    /**
     * Unlike getMergedLink, this neither cleans the URL nor adds device data.
     */
    fun getUrlVerify(url: String, accessToken: String = ""): String {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("AccessToken", accessToken)
            .build()
            .toString()
    }

    fun cleanUrl(url: String): String = url.removePrefix("publiccmn://").removePrefix("privatecmn://")

    fun cleanTelUrl(url: String): String = url.replace("//", "")

    fun isTelURL(url: String): Boolean {
        return url.startsWith("tel:")
    }

    fun isEmailURL(url: String): Boolean {
        return url.startsWith("mailto:")
    }

    fun isTelURLOrEmailURL(url: String): Boolean {
        return isTelURL(url) || isEmailURL(url)
    }

    /**
     * Must be checked on the raw URL, since cleanUrl removes this prefix.
     */
    fun isPrivateLink(url: String): Boolean {
        return url.startsWith("privatecmn://")
    }


    /**
     * Tries three checks in order and returns true at the first that passes: the current provider
     * on API 26 or later, then an installed and enabled known provider package, then whether
     * CookieManager can be obtained.
     */
    @SuppressLint("WebViewApiAvailability")
    private fun isSystemWebViewReady(context: Context): Boolean {
        // From Android 8.0 (API 26) the current WebView provider can be queried directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WebView.getCurrentWebViewPackage() != null) {
            return true
        }

        // Otherwise check whether one of the common WebView provider packages is installed and enabled
        val webViewPackages = listOf(
            "com.google.android.webview",  // Android System WebView
            "com.android.webview",         // Some devices
            "com.android.chrome"           // Chrome (also provides WebView)
        )

        val packageManager = context.packageManager
        for (packageName in webViewPackages) {
            try {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                // A null applicationInfo counts as not enabled.
                if (packageInfo.applicationInfo?.enabled == true) {
                    return true
                }
            } catch (_: Exception) {
                // Ignore if package not found
            }
        }

        // Fall back to checking whether CookieManager, which depends on WebView, can be obtained
        return try {
            CookieManager.getInstance() // If no error, WebView is available
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Calls exactly one of the two callbacks, on the calling thread, before returning.
     */
    fun validateWebView(context: Context, callback: WebViewCallBack) {
        if (isSystemWebViewReady(context)) {
            callback.onWebViewReady()
        } else {
            val message = context.getString(R.string.web_view_error)
            callback.onWebViewError(message)
        }
    }

    interface WebViewCallBack {
        fun onWebViewReady()
        fun onWebViewError(message: String)
    }

    /**
     * True when either value is non-null and non-empty; a blank string still counts as data.
     */
    fun hasWebLinkData(linkData: String?, webLink: String?): Boolean {
        return !webLink.isNullOrEmpty() || !linkData.isNullOrEmpty()
    }
}
