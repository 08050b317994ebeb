/*
 * A WebViewClient that keeps every link inside the same WebView. When a page finishes, it runs a
 * script that passes document.body.scrollHeight to AndroidFunction.resize, then notifies an
 * optional listener.
 */
package online.drasavel.sdk.ui.views;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

public final class MyWebViewClient extends WebViewClient {
    private final MyWebView.EventLoadMyWebView listener;

    public MyWebViewClient( MyWebView.EventLoadMyWebView listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished( WebView view,  String url) {
        // Runs before the listener call, so the height script is queued even when the listener is
        // null.
        view.loadUrl(
                "javascript:AndroidFunction.resize(document.body.scrollHeight)"
        );
        if (listener != null) {
            listener.onLoadFinish();
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading( WebView view,  WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Loading the URL here and returning true keeps navigation in this view for every link.
        view.loadUrl(url);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading( WebView view,  String url) {
        view.loadUrl(url);
        return true;
    }
}
