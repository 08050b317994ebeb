package app.sdk.actions;

import android.content.DialogInterface;

/**
 * Button listener for the dialogs SdkActionRunner shows. Kind 0 confirms and closes the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    
    public final int kind;
    
    public DialogClickListener(int kind) {
        this.kind = kind;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
