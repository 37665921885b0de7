/*
 * Posts the viewer's base details from KuCardUserBaseBO to the user config endpoint and hands back
 * the parsed KuCardUserConfigResult. The details sent are the star id, the follow flag and the
 * room id. The request is attached to FALiveRoomInOneActivity. Each of the three outcomes is
 * passed unchanged to the caller's callback: success, failure with a code and message, or a
 * network error.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.request

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserBaseBO
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserConfigResult
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

/**
 * 类说明：酷卡配置请求
 */
class KuCardConfigRequest {

    fun requestConfig(bo: KuCardUserBaseBO, callback: NetworkCallbacks.NetworkCallback<KuCardUserConfigResult>) {
        // Keys are the request parameter names. Values are taken directly from bo with no checks,
        // and the map allows null values.
        val dataMap = HashMap<String, Any?>()
        dataMap["starKugouId"] = bo.starKugouId
        dataMap["isFollowStar"] = bo.isFollowStar
        dataMap["roomId"] = bo.roomId

        HttpClientFactory.create().withType(0)
                .url("https://api.service.example/flow/promotion/function/user/config/v2")
                .apiKey(ApiPaths.KU_CARD_USER_CONFIG)
                .params(dataMap)
                .post()
                .attachTo(FALiveRoomInOneActivity::class.java)
                .execute(object : NetworkCallbacks.NetworkCallback<KuCardUserConfigResult>() {
                    // The wrapper adds no handling of its own. Each method forwards to the
                    // matching method on callback.
                    override fun onSuccess(result: KuCardUserConfigResult) {
                        callback.onSuccess(result)
                    }

                    override fun onFail(code: Int, errorMessage: String) {
                        callback.onFail(code, errorMessage)
                    }

                    override fun onNetworkError() {
                        callback.onNetworkError()
                    }
                })
    }
}
