package online.drasavel.sdk.ui.main.fragment.main;

import android.view.View;

import androidx.core.view.DragStartHelper;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * kind chooses the handler, and target must have the matching type. It is the debug flag
 * (MutableStateFlow) for kinds 0 and 1 and a DragStartHelper otherwise; a mismatch throws
 * ClassCastException.
 */
public final class LoginAccountLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LoginAccountLongClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: return LoginAccountSDKFragment.onDebugLeftLongClick((MutableStateFlow<Boolean>) this.target, view);

            case 1: return LoginAccountSDKFragment.onDebugRightLongClick((MutableStateFlow<Boolean>) this.target, view);

            default: return ((DragStartHelper) this.target).onLongClick(view);
        }
    }
}
