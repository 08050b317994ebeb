// Stand-in for the Cocos engine's com.cocos.lib.CocosEditBoxActivity: the screen the engine opens for text input; it keeps itself in sThis and closes on hide().
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosEditBoxActivity extends Activity {

    public static CocosEditBoxActivity sThis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sThis = this;
    }

    public void hide() {
        finish();
    }
}
