/*
 * Routes a click on one of a confirm dialog's two buttons to a static handler on
 * AppMessage.ShowMessageConfirm, passing along the confirm object, the dialog and the clicked
 * view.
 */
package online.drasavel.sdk.utils;

import android.app.Dialog;
import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
   public final Dialog dialog;
   public final AppMessage.ShowMessageConfirm confirm;
   public final int variant;

   public ConfirmClickListener(AppMessage.ShowMessageConfirm confirm, Dialog dialog, int variant) {
      this.confirm = confirm;
      this.dialog = dialog;
      this.variant = variant;
   }

	@Override
   public void onClick(View button) {
   	// Variant 0 selects the first-button handler. Any other value, such as 1 or -1, falls to the
   	// default and runs the second-button handler.
   	switch (this.variant) {
      case 0:
          AppMessage.ShowMessageConfirm.onFirstButtonClick(this.confirm, dialog, button);
          break;
      default:
          AppMessage.ShowMessageConfirm.onSecondButtonClick(this.confirm, dialog, button);
          break;
      }
   }
}
