/*
 * Shows a tab page in a web view and decides where each link tapped inside it opens. newInstance
 * stores the start link and a browser-mode string in the fragment arguments. initValue then reads
 * them in init, loads the start link merged with the user's access token, and attaches the web
 * view listener. Each intercepted link goes to onClickOnWebView. It picks the event-detail screen,
 * the outside handler or this same web view from the mode string, whether the link is private, and
 * the tabIsReady flag, which is set once a page starts loading.
 */
package online.drasavel.sdk.ui.main.fragment;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import online.drasavel.sdk.data.manager.WebViewManager;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.databinding.FragmentTabEventSdkBinding;
import online.drasavel.sdk.ui.base.BaseFragmentSDK;
import online.drasavel.sdk.ui.views.CMNWebView;
import online.drasavel.sdk.utils.AppFuncSDKKt;

/**
 * Fragment displaying a WebView for an event tab.
 * Handles URL loading and user interactions within the WebView.
 */
public final class TabEventSDKFragment extends BaseFragmentSDK<FragmentTabEventSdkBinding> {

    public static final Companion Companion = new Companion(null);

    /**
     * Start link from the "keyUrl" argument; init replaces it and merges it with the access token
     * before loading.
     */
    private String urlTab;
    /**
     * Browser-mode string from "keySetBrowser". onClickOnWebView compares it only with
     * browserDefault and browserPrivate, so any other value, such as "2", takes the non-default,
     * non-private branches.
     */
    private String setBrowser;
    /**
     * False until the web view reports a page start; while false, links that would open outside
     * are loaded in this web view instead.
     */
    private boolean tabIsReady;

    private final String browserDefault;
    private final String browserPrivate;
    private final String browserPublic;

    public TabEventSDKFragment() {
        this.urlTab = "";
        this.setBrowser = "0";
        this.browserDefault = "0";
        this.browserPrivate = "1";
        this.browserPublic = "2";
    }

    @Override
    public Function3 getBindingInflater() {
        return TabEventSdkInflater.INFLATER;
    }

    public final void init() {
        Bundle urlArgs = getArguments();

        String argUrl = urlArgs != null ? urlArgs.getString("keyUrl") : null;
        this.urlTab = AppFuncSDKKt.checkNull(argUrl);

        Bundle browserArgs = getArguments();

        String argBrowser = browserArgs != null ? browserArgs.getString("keySetBrowser") : null;
        this.setBrowser = AppFuncSDKKt.checkNull(argBrowser);

        // Reset on every init, so a recreated view counts as not ready until its first
        // onPageStarted.
        this.tabIsReady = false;

        UserModel user = getMainSDKActivity()
                .getUserManager()
                .getUser();

        Context context = getContext();

        // Without a context or a signed-in user nothing is loaded and the web view stays blank.
        if (context == null || user == null) {
            return;
        }

        // The start link is always merged with the token, whether or not it is private, unlike
        // links tapped later.
        String url = WebViewManager.INSTANCE.getMergedLink(
                context,
                this.urlTab,
                user.getAccessToken()
        );

        FragmentTabEventSdkBinding binding = getBinding();
        binding.webView.loadUrl(url);
    }

    @Override
    public void initValue(View view, Bundle savedInstanceState) {
        // init must run first so urlTab and setBrowser hold the argument values before the
        // listener is attached and can read them.
        init();
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        getBinding().webView.setBackgroundColor(Color.TRANSPARENT);
        getBinding().webView.setListener(new CMNWebView.EventLoadCMNWebView() {

            @Override
            public void onPageStarted() {
                TabEventSDKFragment.this.tabIsReady = true;
            }

            @Override
            public void shouldOverrideUrlLoading(String url) {
                if (url != null) {
                    try {
                        String fixedUrl = url.replace("https//", "https://");
                        TabEventSDKFragment.this.onClickOnWebView(fixedUrl);

                        AppFuncSDKKt.logMsg("fixedUrl: ".concat(fixedUrl));
                    } catch (Exception ex) {
                        // Any routing failure is logged with the raw link, and the tap is
                        // otherwise dropped.
                        Log.e("[SDK_LOG_ERROR]", ex.getMessage() + " at url: " + url);
                    }
                }
            }

            @Override
            public void onLoadFinish() {
                // no-op
            }
        });
    }

    /**
     * Routes one tapped link. Tel and email links go out first, whatever the mode. Otherwise mode
     * "0" with a private link opens the event-detail screen, any mode but "1" with tabIsReady true
     * opens the link outside, and everything else loads here. Example: mode "2", public link, page
     * already started gives the unchanged link to the browser; mode "1" always loads in place.
     */
    private void onClickOnWebView(String url) {
        try {
            UserModel user = getMainSDKActivity()
                    .getUserManager()
                    .getUser();

            Context context = getContext();

            if (context == null || user == null) {
                return;
            }

            WebViewManager manager = WebViewManager.INSTANCE;

            boolean isPrivateLink = manager.isPrivateLink(url);

            // Only private links get the token merged in; public links keep the tapped string.
            String mergedLink = isPrivateLink
                    ? manager.getMergedLink(
                            context,
                            url,
                            user.getAccessToken()
                    )
                    : url;

            // Tested on the tapped link, not the merged one, and before the mode check, so these
            // links never load in the web view.
            boolean isTelOrEmail = manager.isTelURLOrEmailURL(url);

            if (isTelOrEmail) {
                String cleanUrl = manager.cleanUrl(url);
                openLinkInBrowser(cleanUrl);
                return;
            }

            // Intrinsics.areEqual is a null-safe equals, so a null mode simply counts as not
            // default.
            boolean isDefaultMode = Intrinsics.areEqual(this.setBrowser, this.browserDefault);

            if (isDefaultMode && isPrivateLink) {
                openLinkInEventDetail(mergedLink);
            } else if (!Intrinsics.areEqual(this.setBrowser, this.browserPrivate) && this.tabIsReady) {
                openLinkInBrowser(mergedLink);
            } else {
                openLinkInApp(mergedLink);
            }
        } catch (Exception ex) {
            Log.e("[SDK_LOG_ERROR]", "onClickOnWebView: " + ex.getMessage());
        }
    }

    /**
     * Loads in this tab's own web view, so the current page is replaced.
     */
    private void openLinkInApp(String url) {
        try {
            getBinding().webView.loadUrl(url);
        } catch (Exception ex) {
            Log.e("[SDK_LOG_ERROR]", "openLinkInApp: " + ex.getMessage());
        }
    }

    /**
     * Tel links are cleaned here again, even after cleanUrl, before being handed to navigateToUrl
     * with this fragment.
     */
    private void openLinkInBrowser(String url) {
        WebViewManager manager = WebViewManager.INSTANCE;

        String cleanTelUrl = manager.isTelURL(url)
                ? manager.cleanTelUrl(url)
                : url;

        AppFuncSDKKt.navigateToUrl(this, cleanTelUrl);
    }

    private void openLinkInEventDetail(String url) {
        // The click is recorded before the navigation call, so it is counted even when navigation
        // then fails.
        getMainSDKActivity().getAnalyticsAppManager().setEventClickEventDetail();
        getMainSDKActivity().navigateToWebView("EVENT_DETAIL", url);
    }

    /**
     * Companion.newInstance in the static form Kotlin callers use.
     */
    public static TabEventSDKFragment newInstance(String link, String setBrowser) {
        return Companion.newInstance(link, setBrowser);
    }

    public static final class Companion {
        /**
         * Kotlin-style synthetic constructor; the marker is ignored and the private constructor
         * runs.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final TabEventSDKFragment newInstance(String link, String setBrowser) {
            // A null link or mode throws here, before any fragment is built.
            Intrinsics.checkNotNullParameter(link, "link");
            Intrinsics.checkNotNullParameter(setBrowser, "setBrowser");

            TabEventSDKFragment fragment = new TabEventSDKFragment();

            Bundle args = new Bundle();
            // These keys must match the ones init reads; if either side is renamed, init reads
            // null for that argument.
            args.putString("keyUrl", link);
            args.putString("keySetBrowser", setBrowser);

            fragment.setArguments(args);
            return fragment;
        }
    }
}
