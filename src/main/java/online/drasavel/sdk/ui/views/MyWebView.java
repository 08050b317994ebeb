/*
 * A WebView subclass that enables JavaScript and wide-viewport rendering and loads links inside
 * itself through a MyWebViewClient. It reports finished loads to an EventLoadMyWebView listener
 * set with setListener. WebAppInterface wraps a Callback so that JavaScript can report a content
 * height through resize.
 */
package online.drasavel.sdk.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class MyWebView extends WebView {
    private MyWebView.EventLoadMyWebView listener;

    public MyWebView(Context context) {
        super(context);
        this.initDefaultSetting();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDefaultSetting();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initDefaultSetting();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initDefaultSetting() {
        WebSettings webViewSettings = this.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setUseWideViewPort(true);
        this.setWebChromeClient(new WebChromeClient());
        // The listener field is still null during construction, so this client sends no load
        // events until setListener installs a new one.
        this.setWebViewClient(new MyWebViewClient(this.listener));
        this.requestFocus();
        webViewSettings.setLightTouchEnabled(true);
        webViewSettings.setGeolocationEnabled(true);
        this.setSoundEffectsEnabled(true);

        // Registered under the name AndroidFunction, which is the name the script in
        // MyWebViewClient.onPageFinished addresses.
        this.addJavascriptInterface(new MyWebView.WebAppInterface(new MyWebView.WebAppInterface.Callback() {
            @Override
            public void heightChange(float height) {
            }
        }), "AndroidFunction");
    }

    public final void load(String url) {
        this.loadUrl(url);
        Log.e("MyWebView", url);
    }

    public final void loadDataWithBaseUrl( String html) {
        // The argument is loaded as HTML markup in utf-8 rather than fetched as a URL.
        this.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }

    public final void setListener(MyWebView.EventLoadMyWebView listener) {
        this.listener = listener;
        // A new client is built because MyWebViewClient keeps its listener in a final field.
        this.setWebViewClient(new MyWebViewClient(this.listener));
    }

    public interface EventLoadMyWebView {
        void onLoadFinish();
    }

    public static final class WebAppInterface {
        private final MyWebView.WebAppInterface.Callback callback;

        /**
         * constructor
         *
         * @param callback MyWebView.WebAppInterface.Callback
         */
        public WebAppInterface( WebAppInterface.Callback callback) {
            this.callback = callback;
        }

        /**
         * The annotation makes this method callable from page JavaScript when an instance is
         * registered. It forwards the height unchanged.
         */
        @JavascriptInterface
        public final void resize( float height) {
            callback.heightChange(height);
        }

        public interface Callback {
            void heightChange( float height);
        }
    }
}
