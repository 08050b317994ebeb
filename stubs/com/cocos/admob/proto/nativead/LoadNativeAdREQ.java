// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.nativead.LoadNativeAdREQ: the script asks to load a native ad.
package com.cocos.admob.proto.nativead;

public class LoadNativeAdREQ {

    public final String unitId;

    public LoadNativeAdREQ(String unitId) {
        this.unitId = unitId;
    }
}
