// Stand-in for the Cocos AdMob extension's com.cocos.admob.core.IScriptHandler: handles one kind of message sent from the script.
package com.cocos.admob.core;

public interface IScriptHandler {

    void onMessage(Object param);
}
