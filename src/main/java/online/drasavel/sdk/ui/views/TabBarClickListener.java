/*
 * Routes a tab click to one of four static handlers on TabBarCustomView, chosen by the index fixed
 * at construction, and passes the stored view and model plus the clicked View.
 */
package online.drasavel.sdk.ui.views;

import android.view.View;

import online.drasavel.sdk.data.model.DataEventButtonModel;

public final class TabBarClickListener implements View.OnClickListener {
    public final int clickIndex;
    public final TabBarCustomView tabBarView;
    public final DataEventButtonModel buttonModel;

    public TabBarClickListener(TabBarCustomView tabBarView, DataEventButtonModel buttonModel, int clickIndex) {
        this.clickIndex = clickIndex;
        this.tabBarView = tabBarView;
        this.buttonModel = buttonModel;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 2 have their own case, and every other value, such as 3, 5 or -1, reaches
        // the fourth tab handler.
        switch (this.clickIndex) {
            case 0:
                TabBarCustomView.onTabOneClick(tabBarView, buttonModel, view);
                return;
            case 1:
                TabBarCustomView.onTabTwoClick(tabBarView, buttonModel, view);
                return;
            case 2:
                TabBarCustomView.onTabThreeClick(tabBarView, buttonModel, view);
                return;
            default:
                TabBarCustomView.onTabFourClick(tabBarView, buttonModel, view);
                return;
        }
    }
}
