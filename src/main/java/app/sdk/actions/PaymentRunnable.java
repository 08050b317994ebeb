/*
 * Builds a JSON role description for a purchase, Base64-encodes it and hands it to the SDK payment
 * call with the package, product and area ids. The role id is not passed to the constructor; it is
 * read from a static user id field when run executes, so whatever value that field holds then is
 * what gets sent. If building the JSON throws, the stack trace is printed and no payment starts.
 */
package app.sdk.actions;

import android.os.Build;
import android.util.Log;

import com.cocos.game.AppActivity;
import com.cocos.game.SDKMuFeng;

import java.util.Base64;

import online.drasavel.sdk.ui.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRunnable implements Runnable {
    
    public final String roleName;
    public final String roleLevel;
    public final String packageId;
    public final String areaId;
    public final String productId;
    
    public PaymentRunnable(String roleName, String roleLevel, String packageId, String areaId, String productId) {
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.packageId = packageId;
        this.areaId = areaId;
        this.productId = productId;
    }
    
    @Override
    public void run() {
        JSONObject otherObj = new JSONObject();
        try {
            otherObj.put("roleID", SDKMuFeng.mUserId);
            otherObj.put("roleName", this.roleName);
            otherObj.put("roleLevel", this.roleLevel);
            String otherData = otherObj.toString();
            Log.d("Pay ==============" + " otherData:: ", otherData);
            byte[] bytes = otherData.getBytes();
            // java.util.Base64 exists only from API level 26, so older devices use Android's
            // encoder instead; with DEFAULT flags that encoder wraps long output with line breaks.
            String encodedOtherData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Base64.getEncoder().encodeToString(bytes) : new String(android.util.Base64.encode(bytes, android.util.Base64.DEFAULT));
            Log.d("Pay ==============" + " encodedOtherData:: ", encodedOtherData);
            Log.d("Pay ==============" + " packageId:: ", this.packageId);
            Log.d("Pay ==============" + " areaId:: ", this.areaId);
            
            SDKManager.INSTANCE.payment(
                AppActivity.app,
                packageId,
                productId,
                areaId,
                encodedOtherData,
                AppActivity.app
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
