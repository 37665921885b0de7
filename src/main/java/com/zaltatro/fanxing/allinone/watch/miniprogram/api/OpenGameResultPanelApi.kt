/*
 * Forwards gameId, winner and the app id from the request to MpPlayUrls.openGameResult, then
 * reports success.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseApi
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls
import org.json.JSONObject

/**
 * 打开游戏结果面板
 */
class OpenGameResultPanelApi : BaseApi() {
    override fun handleRequest(params: JSONObject?, callback: ApiCallback<Any?>?) {
        // Null params or absent keys become empty strings, so openGameResult always receives
        // non-null values.
        var gameId = params?.optString("gameId", "") ?: ""
        var winner = params?.optString("winner", "") ?: ""
        var appId = params?.optString("api_app_id", "") ?: ""
        openResultPanel(gameId,winner,appId)
        // Success is reported right after the call, with no check of its outcome.
        callback?.onSuccess("")
    }

    override fun getApiName(): String {
        return "openGameResultPanel"
    }

    private fun openResultPanel(gameId: String?,winner:String?,appId:String?) {
        MpPlayUrls.openGameResult(gameId, winner,appId)
    }

}
