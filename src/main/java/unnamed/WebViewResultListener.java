package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import online.drasavel.sdk.data.model.UserModel;

/**
 * Result of the web page the login screen opens after a login (sources LOGIN and REFRESH_USER):
 * once the page is closed the stored user finishes the login. Kind 0 is the only kind; target is
 * the LoginFragmentSdk.
 */
public final class WebViewResultListener implements FragmentResultListener {
    public final int kind;
    public final Object target;

    public WebViewResultListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        LoginFragmentSdk fragment = (LoginFragmentSdk) this.target;
        String action = result.getString("keyResultAction");
        if (!"SET_DATA_LOGIN".equals(action) && !"SET_DATA_REFRESH_USER".equals(action)) {
            return;
        }
        UserModel user = fragment.getMainSDKActivity().getUserManager().getUser();
        if (user != null) {
            fragment.handleLoginSuccess(user);
        }
    }
}
