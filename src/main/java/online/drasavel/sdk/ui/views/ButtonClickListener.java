/*
 * Routes a click to one of five static handlers on ButtonCustomView, chosen by the index fixed at
 * construction. Each call passes the stored button view and model, plus the clicked View
 * unchanged, so one class can serve every button.
 */
package online.drasavel.sdk.ui.views;

import android.view.View;

import online.drasavel.sdk.data.model.DataEventButtonModel;

public final class ButtonClickListener implements View.OnClickListener {
    public final int clickIndex;
    public final ButtonCustomView buttonView;
    public final DataEventButtonModel buttonModel;

    public ButtonClickListener(ButtonCustomView buttonView, DataEventButtonModel buttonModel, int clickIndex) {
        this.clickIndex = clickIndex;
        this.buttonView = buttonView;
        this.buttonModel = buttonModel;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 to 3 have their own case, and any other index falls to the fifth handler, so -1
        // or 7 act the same as 4.
        switch (this.clickIndex) {
            case 0:
                ButtonCustomView.handleButtonOneClick(buttonView, buttonModel, view);
                return;
            case 1:
                ButtonCustomView.handleButtonTwoClick(buttonView, buttonModel, view);
                return;
            case 2:
                ButtonCustomView.handleButtonThreeClick(buttonView, buttonModel, view);
                return;
            case 3:
                ButtonCustomView.handleButtonFourClick(buttonView, buttonModel, view);
                return;
            default:
                ButtonCustomView.handleButtonFiveClick(buttonView, buttonModel, view);
                return;
        }
    }
}
