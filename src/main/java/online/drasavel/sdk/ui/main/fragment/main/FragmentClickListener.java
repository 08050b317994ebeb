/*
 * Serves as the click listener for two targets chosen by kind: 0 calls
 * MtSDKFragment.onLayoutMethodClick, and every other value calls SDKFragment.ignoreClick.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;

    public FragmentClickListener(int kind) {
        this.kind = kind;
    }
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: MtSDKFragment.onLayoutMethodClick(view);
            break;
            default: SDKFragment.ignoreClick(view);

        }
    }
}
