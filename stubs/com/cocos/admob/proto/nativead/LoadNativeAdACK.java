// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.nativead.LoadNativeAdACK: a native-ad load request was taken.
package com.cocos.admob.proto.nativead;

public class LoadNativeAdACK {

    public final String unitId;

    public LoadNativeAdACK(String unitId) {
        this.unitId = unitId;
    }
}
