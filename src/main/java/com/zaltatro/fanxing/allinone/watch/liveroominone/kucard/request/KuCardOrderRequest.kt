/*
 * Places an order by copying seven fields from KuCardUserOrderBO and posting them to the user
 * order endpoint. These fields include the card type, the message and both nicknames, and an
 * idempotentId is added to them. The request is attached to FALiveRoomInOneActivity. The
 * KuCardUserOrderResult, a failure code and message, or a network error is forwarded unchanged to
 * the caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.request

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.MD5Utils
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserOrderBO
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserOrderResult
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

/**
 * 类说明：下达酷卡订单请求
 */
class KuCardOrderRequest {

    fun requestOrder(bo: KuCardUserOrderBO, callback: NetworkCallbacks.NetworkCallback<KuCardUserOrderResult>) {
        val dataMap = HashMap<String, Any?>()
        dataMap["starKugouId"] = bo.starKugouId
        dataMap["isFollowStar"] = bo.isFollowStar
        dataMap["cardType"] = bo.cardType
        dataMap["roomId"] = bo.roomId
        dataMap["message"] = bo.message
        dataMap["starNickName"] = bo.starNickName
        dataMap["userNickName"] = bo.userNickName
        // Computed by MD5Utils.generateSessionId(javaClass) on every call and not stored, so each
        // call to requestOrder sends whatever that call generates.
        dataMap["idempotentId"] = MD5Utils.generateSessionId(javaClass)

        HttpClientFactory.create().withType(0)
                .url("https://api.service.example/flow/promotion/user/order/v2")
                .apiKey(ApiPaths.KU_CARD_USER_ORDER)
                .post()
                .params(dataMap)
                .attachTo(FALiveRoomInOneActivity::class.java)
                .execute(object : NetworkCallbacks.NetworkCallback<KuCardUserOrderResult>() {
                    // Each outcome goes to the matching method on callback, with no extra
                    // handling.
                    override fun onSuccess(result: KuCardUserOrderResult) {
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
