/*
 * Requests the interact square headline banner data. It builds a JSON body from app platform,
 * version code and device id, adds the user id only for a logged-in user, and sends it through the
 * base class request builder with type 1, delivering the parsed PlayInteractHeadlineEntity to the
 * caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.protocol

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayInteractHeadlineEntity
import org.json.JSONException
import org.json.JSONObject

/**
 * 互动活动头图
 */
class InteractHeadlinesRequest : InteractRequestBase() {

    override fun getPath(): String = "/fxservice/activity/entrance/interact/square/headlines"

    override fun getConfigKey(): FxConfigKey = ApiPaths.interactSquareHeadlines

    /**
     * 互动活动头图
     * @param callback 回调，回调数据为 PlayInteractHeadlineEntity
     */
    fun requestHeadlines(callback: RequestCallback<PlayInteractHeadlineEntity>) {
        val content = JSONObject()
        try {
            content.put("platform", FanxingAppFacade.getPlatform())
            content.put("version", FanxingAppFacade.getVersionCode())
            // A user id of 0 or less is treated as no logged-in user, and the field is left out.
            if (UserSession.getKugouId() > 0L) {
                content.put("userKugouId", UserSession.getKugouId())
            }
            content.put("device", FanxingAppFacade.getFxDeviceId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        newRequest().withDefaults().setParams(content)
            .setType(1)
            .execute(callback)
    }
}
