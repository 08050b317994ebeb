// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.nativead.ShowNativeAdREQ: the script asks to show the native ad.
package com.cocos.admob.proto.nativead;

public class ShowNativeAdREQ {

    public final String unitId;

    public ShowNativeAdREQ(String unitId) {
        this.unitId = unitId;
    }
}
