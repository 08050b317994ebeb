/*
 * Handles a config response for MainSDKActivity by storing the config, then opening the config
 * banner if it carries web data or a link, or otherwise passing the config to the activity. On a
 * first login with forceQuickPlay "1" and no stored user, typeGetConfig is switched to play-now
 * before sentDataConfig runs.
 */
package online.drasavel.sdk.ui.main.activity

import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

class ConfigResponseHandler(private val activity: MainSDKActivity) : (Any) -> Unit {
    override fun invoke(data: Any) {
        val res = data as ServiceResponse<*>
        val config = res.data as ConfigModel
        activity.userManager.storeConfig(config)
        if (WebViewManager.hasWebLinkData(config.dataWeb, config.linkWeb)) {
            activity.navigateToWebView("CONFIG")
        } else {
            if (SessionManagerSDK.getInstance().getSessionIsFirstLogin()) {
                if (config.forceQuickPlay == "1" && activity.userManager.getUser() == null) {
                    activity.typeGetConfig = MainSDKActivity.TYPE_GET_CONFIG_PLAY_NOW
                }
            }
            activity.config = config
            activity.userManager.storeConfig(config)
            activity.sentDataConfig()
        }
    }
}
