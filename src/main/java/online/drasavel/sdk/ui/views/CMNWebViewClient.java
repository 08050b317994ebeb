/*
 * Forwards a WebView's page-load events to a CMNWebView.EventLoadCMNWebView listener. It also
 * stops the WebView from following any link on its own and hands each requested URL to the
 * listener instead.
 */
package online.drasavel.sdk.ui.views;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

public final class CMNWebViewClient extends WebViewClient{
    /**
     * May be null. Every callback checks it, so a null listener silently drops events while link
     * loading stays blocked.
     */
    private final CMNWebView.EventLoadCMNWebView listener;
    public CMNWebViewClient(CMNWebView.EventLoadCMNWebView listener ){
        this.listener = listener ;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onLoadFinish();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (listener != null) {
            String uri = request.getUrl().toString();
            listener.shouldOverrideUrlLoading(uri);
        }
        // Returning true always cancels the WebView's own navigation, so whatever the listener
        // does with uri is the only effect of a tapped link.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null) {
            listener.shouldOverrideUrlLoading(url);
        }
        // Same rule as the request-based overload, for platforms that call the string form.
        return true;
    }
}
