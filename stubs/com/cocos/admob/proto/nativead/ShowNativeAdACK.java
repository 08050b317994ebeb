// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.nativead.ShowNativeAdACK: a native-ad show request was taken.
package com.cocos.admob.proto.nativead;

public class ShowNativeAdACK {

    public final String unitId;

    public ShowNativeAdACK(String unitId) {
        this.unitId = unitId;
    }
}
