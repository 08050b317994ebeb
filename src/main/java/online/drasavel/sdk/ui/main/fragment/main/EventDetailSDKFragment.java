package online.drasavel.sdk.ui.main.fragment.main;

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
import online.drasavel.sdk.databinding.FragmentEventDetailSdkBinding;
import online.drasavel.sdk.ui.base.BaseFragmentSDK;
import online.drasavel.sdk.ui.views.CMNWebView;
import online.drasavel.sdk.utils.AppFuncSDKKt;

import unnamed.CloseClickListener;

public final class EventDetailSDKFragment extends BaseFragmentSDK<FragmentEventDetailSdkBinding> {

    public static final Companion Companion = new Companion(null);
    /**
     * Set in init from the checked "keyUrl" argument.
     */
    private String url = "";

    /**
     * Public static entry to the private close handler, so code outside this class can reach it.
     */
    public static void handleCloseClick(EventDetailSDKFragment fragment, View view) {
        onCloseImageClick(fragment, view);
    }

    @Override
    public Function3 getBindingInflater() {
        return EventDetailSdkInflater.INFLATER;
    }

    private final void init() {
        Bundle arguments = this.getArguments();
        String argUrl = null;
        if (arguments != null) {
            argUrl = arguments.getString("keyUrl");
        }

        String checked = AppFuncSDKKt.checkNull(argUrl);
        this.url = checked;

        // An empty link skips both the analytics event and the load, leaving a blank page.
        if (checked.length() == 0) {
            return;
        }

        this.getMainSDKActivity().getAnalyticsAppManager().setEventShowEventDetail();

        FragmentEventDetailSdkBinding binding = this.getBinding();

        binding.webView.loadUrl(this.url);
    }

    private final void initListenerView() {
        // The listener is given this fragment and the value 7.
        this.getBinding().imgClose.setOnClickListener(new CloseClickListener(this, 7));
    }

    private static final void onCloseImageClick(EventDetailSDKFragment fragment, View view) {
        // Throws at once if no fragment was passed; otherwise the main activity closes the screen.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getMainSDKActivity().closeScreen();
    }

    @Override
    public void initValue(View view, Bundle savedInstanceState) {
        // init runs before the listeners are set, and the link it loads is not token-merged,
        // unlike tapped private links.
        this.init();
        this.initListenerView();
        this.initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private final void initWebView() {
        this.getBinding().webView.setBackgroundColor(Color.TRANSPARENT);
        this.getBinding().webView.setListener(new CMNWebView.EventLoadCMNWebView() {
            @Override
            public void onLoadFinish() {
                // Page callbacks fall through to the interface's default implementations; only
                // link taps are handled here.
                DefaultImpls.onLoadFinish(this);
            }

            @Override
            public void onPageStarted() {
                DefaultImpls.onPageStarted(this);
            }

            @Override
            public void shouldOverrideUrlLoading(String url) {
                if (url != null) {
                    try {
                        if (Intrinsics.areEqual(url, "cmn://close")) {
                            EventDetailSDKFragment.this.getMainSDKActivity().closeScreen();
                        } else {
                            EventDetailSDKFragment.this.onClickOnWebView(url);
                        }
                    }
                    catch (Exception exception) {
                        Log.e("[SDK_LOG_ERROR]", "shouldOverrideUrlLoading: " + exception.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Needs both a context and a signed-in user; without either the tap is dropped silently.
     * Unlike the tab screen there is no browser mode and no tel or email handling.
     */
    private final void onClickOnWebView(String url) {
        try {
            UserModel user = this.getMainSDKActivity().getUserManager().getUser();
            Context context = this.getContext();
            if (context != null && user != null) {
                if (WebViewManager.INSTANCE.isPrivateLink(url)) {
                    String mergedLink = WebViewManager.INSTANCE.getMergedLink(context, url, user.getAccessToken());
                    // Private links go through navigateToWebView with the merged link instead of
                    // loading in this web view.
                    this.getMainSDKActivity().navigateToWebView("EVENT_DETAIL", mergedLink);
                } else {
                    AppFuncSDKKt.navigateToUrl(this, url);
                }
            }
        } catch (Exception exception) {
            String message = exception.getMessage();
            // The failure message is logged with the tapped link; nothing is shown to the user.
            Log.e("[SDK_LOG_ERROR]", message + ", url: " + url);
        }
    }

    /**
     * Companion.newInstance in the static form Kotlin callers use.
     */
    public static EventDetailSDKFragment newInstance(String url) {
        return Companion.newInstance(url);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
        public EventDetailSDKFragment newInstance(String url) {
            // A null url throws before the fragment is created.
            Intrinsics.checkNotNullParameter(url, "url");
            EventDetailSDKFragment fragment = new EventDetailSDKFragment();
            Bundle args = new Bundle();
            args.putString("keyUrl", url);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
