/*
 * Routes a script message to the static load handler on RewardedInterstitialAdService when kind is
 * 0, and to its show handler for any other kind, passing service, bridge and the raw param.
 */
package com.cocos.admob.service;

import com.cocos.admob.core.Bridge;
import com.cocos.admob.core.IScriptHandler;

public final class RewardedInterstitialScriptHandler implements IScriptHandler {

    public final RewardedInterstitialAdService service;
    public final Bridge bridge;
    public final int kind;

    public RewardedInterstitialScriptHandler(RewardedInterstitialAdService service, Bridge bridge, int kind) {
        this.kind = kind;
        this.service = service;
        this.bridge = bridge;
    }

    @Override
    public final void onMessage(Object param) {
        // For example, kind 1 and kind 5 both reach handleShowRequest.
        switch (kind) {
            case 0:
                RewardedInterstitialAdService.handleLoadRequest(service, bridge, param);
                break;
            default:
                RewardedInterstitialAdService.handleShowRequest(service, bridge, param);
        }
    }
}
