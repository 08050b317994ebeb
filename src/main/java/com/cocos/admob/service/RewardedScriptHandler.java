/*
 * Handles rewarded-ad script requests: kind 0 loads the requested unit and sends an
 * acknowledgement, and any other kind shows the current ad and sends one too. Both
 * acknowledgements report service.unitId, read after the service call returns.
 */
package com.cocos.admob.service;

import com.cocos.admob.core.Bridge;
import com.cocos.admob.core.IScriptHandler;
import com.cocos.admob.proto.rewarded.LoadRewardedAdACK;
import com.cocos.admob.proto.rewarded.LoadRewardedAdREQ;
import com.cocos.admob.proto.rewarded.ShowRewardedAdACK;
import com.cocos.admob.proto.rewarded.ShowRewardedAdREQ;

public final class RewardedScriptHandler implements IScriptHandler {

    public final RewardedAdService service;
    public final Bridge bridge;
    public final int kind;

    public RewardedScriptHandler(RewardedAdService service, Bridge bridge, int kind) {
        this.kind = kind;
        this.service = service;
        this.bridge = bridge;
    }

    @Override
    public final void onMessage(Object param) {
        switch (kind) {
            case 0:
                // For kind 0, param must be a LoadRewardedAdREQ, or this cast throws
                // ClassCastException.
                String unitId = ((LoadRewardedAdREQ) param).unitId;
                service.loadAd(unitId);
                // The ack carries the service's unitId as read after loadAd returns, not the id
                // taken from the request.
                bridge.sendToScript("LoadRewardedAdACK", new LoadRewardedAdACK(service.unitId));
                break;
            default:
                // The cast requires a ShowRewardedAdREQ even though showAd takes no argument.
                ShowRewardedAdREQ req = (ShowRewardedAdREQ) param;
                service.showAd();
                bridge.sendToScript("ShowRewardedAdACK", new ShowRewardedAdACK(service.unitId));
        }
    }
}
