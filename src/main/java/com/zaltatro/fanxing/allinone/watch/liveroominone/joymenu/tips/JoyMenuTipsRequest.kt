/*
 * Requests play-entry tips from the server. loadTips gathers room, user, platform, version and
 * live-type values into a map, then builds a request with that map, the key from getConfigKey and
 * a fixed URL. The callback passed to execute receives the JoyMenuTipsV2Entity result.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.tips

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuTipsV2Entity
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarProtocol
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

/**
 * 玩乐入口处tips请求
 */
class JoyMenuTipsRequest {

    fun loadTips(callback: NetworkCallbacks.RequestCallback<JoyMenuTipsV2Entity>) {
        // Values are typed Any?, so a null from any getter is still stored under its key.
        val params = HashMap<String, Any?>()
        params["roomId"] = RoomStateHelper.getOnlineCount()
        params["platform"] = FanxingAppFacade.getPlatform()
        params["version"] = FanxingAppFacade.getVersionCode()
        params["starKugouId"] = RoomStateHelper.getUserId()
        params["roomTypeV2"] = SlideBarProtocol.getRoomType()
        params["liveType"] = SlideBarProtocol.getLiveType()
        HttpClientFactory.createRequest()
                .params(params)
                .configKey(getConfigKey())
                .url("https://api.example/fx/activity/register/center/play/tipsV2")
                .build()
                .execute(callback)
    }

    /**
     * Always returns the same key, so every tips request carries it.
     */
    private fun getConfigKey(): FxConfigKey {
        return FAUrlConfigKeys.api_fx_activity_register_center_play_tips_v2
    }

}
