/*
 * Configures a given WebView to show a flow page and turns its navigation into callbacks on an
 * EventLoadMyFragment listener. The constructor applies settings and installs a client. That
 * client reports setup completion when a page becomes visible and intercepts every link.
 * close_error and close_success links become a failure or success result with their cleaned
 * message, and any other link goes to onLoadFragment. loadFragment decides whether a URL opens
 * inside the WebView or through the activity, and hideButtonCopy hides two page controls.
 */
package online.drasavel.sdk.ui.views;


import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import java.net.URLDecoder;

import online.drasavel.sdk.data.manager.SessionManagerSDK;
import online.drasavel.sdk.utils.AppFuncSDKKt;

public final class MyFragmentView {
    private final View layoutLoading;
    private final EventLoadMyFragment listener;
    private final FragmentActivity activity;
    private final WebView webView;

    public MyFragmentView(FragmentActivity activity, WebView webView, View layoutLoading, EventLoadMyFragment listener ) {
        this.activity = activity;
        this.webView = webView;
        this.layoutLoading = layoutLoading;
        this.listener = listener;
        this.initDefaultSettings();
        this.setupWebViewClient();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initDefaultSettings() {
        WebSettings webViewSetting = webView.getSettings();
        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setBuiltInZoomControls(false);
        webViewSetting.setAllowFileAccess(true);
        webViewSetting.setAllowContentAccess(true);
        webViewSetting.setDefaultTextEncodingName("utf-8");
        webViewSetting.setDomStorageEnabled(true);
        webViewSetting.setDatabaseEnabled(true);
        webViewSetting.setLoadsImagesAutomatically(true);
        webViewSetting.setBlockNetworkImage(false);
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used whenever one exists, even if
        // expired, and the network is used only otherwise.
        webViewSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient());

    }

    private void setupWebViewClient() {
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                try {
                    // Runs when the new page is first drawn. An exception thrown by the listener
                    // is turned into onLoadFragmentError.
                    MyFragmentView.this.listener.onFragmentSetupComplete();
                } catch (Exception e) {
                    String message = e.getMessage();
                    Log.e("[SDK_LOG_ERROR]", "SetUpFragment: " + message);
                    MyFragmentView.this.listener.onLoadFragmentError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String str) {
                try {
                    if (str != null) {
                        if (SessionManagerSDK.Companion.getInstance().getSessionIsDebugAPI()) {
                            Log.d("[SDK_LOG_DEBUG]", "onFragmentLoading: ".concat(str));
                        }
                        // The markers are removed from the decoded text, while the checks below
                        // test the raw str. URLDecoder throws on malformed percent escapes, and
                        // that lands in the catch.
                        String cleanedStr = URLDecoder.decode(str, "UTF-8");
                        cleanedStr = cleanedStr.replace("cmn://close_error", "");
                        cleanedStr = cleanedStr.replace("cmn://close_success", "");
                        cleanedStr = cleanedStr.replace("?m=", "");

                        // close_error is tested first, so a URL that passes both tests reports
                        // failure.
                        if (str.startsWith("cmn://close_error")) {
                            MyFragmentView.this.listener.onFragmentResult(false, cleanedStr);
                        } else if (str.startsWith("cmn://close_success")) {
                            MyFragmentView.this.listener.onFragmentResult(true, cleanedStr);
                        } else {
                            MyFragmentView.this.listener.onLoadFragment(str);
                        }
                        // Every path returns true, so the WebView never loads the link itself and
                        // the listener decides what happens next.
                        return true;
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    Log.e("[SDK_LOG_ERROR]", "loadFragment1: " + message);
                    MyFragmentView.this.listener.onLoadFragmentError();
                }
                return true;
            }
        });
    }

    public final void hideButtonCopy() {
        // Both scripts run asynchronously, and their results are discarded because no callback is
        // given.
        webView.evaluateJavascript(
                "(function() {" +
                        "    let buttons = document.getElementsByTagName('button');" +
                        "   for (let i = 0; i < buttons.length; i++) {" +
                        "       if (buttons[i].innerText.includes('Lưu mã QR')) {" +
                        "           buttons[i].style.display = 'none';" +
                        "           return 'Đã ẩn button';" +
                        "       }" +
                        "   }" +
                        "   return 'Không tìm thấy button';" +
                        "})();"
                , null
        );

        webView.evaluateJavascript( "    (function() {\n" +
                "    let el = document.querySelector('.cancelBackTrans');\n" +
                "    if (el) {\n" +
                "        el.style.display = 'none';\n" +
                "        return 'Đã ẩn nút Hủy giao dịch';\n" +
                "    }\n" +
                "    return 'Không tìm thấy nút Hủy giao dịch';\n" +
                "})();"
        , null
        );
        // Hidden right after the scripts are queued, without waiting for them. INVISIBLE keeps the
        // overlay's layout space.
        this.layoutLoading.setVisibility(View.INVISIBLE);
    }

    public final void loadFragment(String url) {
        try {
            if (url.startsWith("https://")) {
                AppFuncSDKKt.loadFragment(this.webView, url);
            } else if (this.activity != null) {
                AppFuncSDKKt.navigateToUrl(this.activity, url);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("[SDK_LOG_ERROR]", "loadFragment2: " + message);
            this.listener.onLoadFragmentError();
        }

    }

    public interface EventLoadMyFragment {
        void onFragmentResult(boolean success, String url);
        void onLoadFragment(String url);
        void onLoadFragmentError();
        void onFragmentSetupComplete();
    }
}
