/*
 * Routes script messages to the static load or show handler on NativeService, chosen by kind at
 * construction: 0 loads and any other value shows.
 */
package com.cocos.admob.service;

import com.cocos.admob.core.Bridge;
import com.cocos.admob.core.IScriptHandler;

public final class NativeScriptHandler implements IScriptHandler {

    public final NativeService service;
    public final Bridge bridge;
    public final int kind;

    public NativeScriptHandler(NativeService service, Bridge bridge, int kind) {
        this.kind = kind;
        this.service = service;
        this.bridge = bridge;
    }

    @Override
    public final void onMessage(Object param) {
        // param is passed through uncast, so the static handler must interpret it.
        switch (kind) {
            case 0:
                NativeService.handleLoadRequest(service, bridge, param);
                break;
            default:
                NativeService.handleShowRequest(service, bridge, param);
                break;
        }
    }
}
