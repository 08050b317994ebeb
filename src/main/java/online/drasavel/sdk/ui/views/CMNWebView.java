/*
 * WebView that configures itself in every constructor and reports page events to an optional
 * EventLoadCMNWebView through a CMNWebViewClient. initDefaultSetting enables JavaScript, file and
 * content access and UTF-8 text, and sets a plain WebChromeClient and a CMNWebViewClient.
 * setListener later puts in a fresh CMNWebViewClient built with the listener.
 */
package online.drasavel.sdk.ui.views;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import online.drasavel.sdk.utils.AppFuncSDKKt;

public final class CMNWebView extends WebView {
    private EventLoadCMNWebView listener;

    public CMNWebView(final Context context) {
        super(context);
        Intrinsics.checkNotNull(context);
        initDefaultSetting();
    }

    public CMNWebView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNull(context);
        initDefaultSetting();
    }

    public CMNWebView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNull(context);
        initDefaultSetting();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void initDefaultSetting() {
        try {
            final WebSettings webSettings = getSettings();
            Intrinsics.checkNotNullExpressionValue(webSettings, "settings");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            setWebChromeClient(new WebChromeClient());
            // The constructors run this before setListener can be called, so this first client is
            // always built with a null listener.
            setWebViewClient(new CMNWebViewClient(this.listener));
        } catch (Exception exc) {
            // Any setup failure is logged under "[SDK_LOG_ERROR]" and not rethrown, which can
            // leave the view only partly configured.
            Log.e("[SDK_LOG_ERROR]", AppFuncSDKKt.checkNull(exc.getMessage()));
        }
    }

    public final void loadDataWithBaseURL(final String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Converts the text with stringToHtml and loads it as UTF-8 HTML with empty base and
        // history URLs. String.valueOf turns a null conversion result into the text "null".
        loadDataWithBaseURL("", String.valueOf(AppFuncSDKKt.stringToHtml(data)), "text/html", "utf-8", "");
    }

    public final void setListener(final EventLoadCMNWebView eventLoadCMNWebView) {
        this.listener = eventLoadCMNWebView;
        // The listener reaches the client only through this constructor, so a new client replaces
        // the one set during construction.
        setWebViewClient(new CMNWebViewClient(this.listener));
    }

    public interface EventLoadCMNWebView {
        default void onLoadFinish() {
        }

        default void onPageStarted() {
        }

        void shouldOverrideUrlLoading(final String url);

        /**
         * Static no-op bodies for onLoadFinish and onPageStarted that implementations can delegate
         * to. shouldOverrideUrlLoading has no such default.
         */
        final class DefaultImpls {
            public static void onLoadFinish(EventLoadCMNWebView listener) {
            }

            public static void onPageStarted(EventLoadCMNWebView listener) {
            }
        }
    }
}
