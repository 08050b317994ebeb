// Stand-in for the Cocos engine's com.cocos.service.SDKWrapper: holds the engine's SDK plugin interface, with which the game's glue (app.sdk.SdkLifecycleDispatcher) is handed the activity's lifecycle.
package com.cocos.service;

public class SDKWrapper {

    /** An engine SDK plugin; its lifecycle hooks are the static ones of app.sdk.SdkLifecycleDispatcher. */
    public interface SDKInterface {
    }

    /** May be null: the wrapper then has no plugin. */
    public final SDKInterface sdkInterface;

    public SDKWrapper(SDKInterface sdkInterface) {
        this.sdkInterface = sdkInterface;
    }
}
