/*
 * Posts the star id, follow flag, room id and star nickname from KuCardUserBaseBO to the user
 * enable endpoint. It hands back the parsed KuCardUserSwitch. It uses the same input type as
 * KuCardConfigRequest but also sends starNickName. The request is attached to
 * FALiveRoomInOneActivity.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.request

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserBaseBO
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserSwitch
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

/**
 * 类说明：酷卡开关权限请求
 */
class KuCardPermissionRequest {

    fun requestSwitch(bo: KuCardUserBaseBO, callback: NetworkCallbacks.NetworkCallback<KuCardUserSwitch>) {
        val dataMap = HashMap<String, Any?>()
        dataMap["starKugouId"] = bo.starKugouId
        dataMap["isFollowStar"] = bo.isFollowStar
        dataMap["roomId"] = bo.roomId
        dataMap["starNickName"] = bo.starNickName

        HttpClientFactory.create().withType(0)
                .url("https://api.service.example/flow/promotion/function/user/enable/v2")
                .apiKey(ApiPaths.KU_CARD_USER_ENABLE)
                .post()
                .params(dataMap)
                .attachTo(FALiveRoomInOneActivity::class.java)
                .execute(object : NetworkCallbacks.NetworkCallback<KuCardUserSwitch>() {
                    // Success, failure and network error are each forwarded unchanged to the
                    // matching method on callback.
                    override fun onSuccess(result: KuCardUserSwitch) {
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
