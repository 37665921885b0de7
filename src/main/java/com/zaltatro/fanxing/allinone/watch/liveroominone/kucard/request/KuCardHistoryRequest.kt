/*
 * Posts lastOrderId to the user orders endpoint and returns a list of KuCardUserHistoryEntity
 * through a ListCallback. The request is attached to FALiveRoomInOneActivity. Success, failure and
 * network error are each forwarded unchanged to the caller.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.request

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserHistoryEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

/**
 * 类说明：酷卡历史花卡记录请求
 */
class KuCardHistoryRequest {

    fun requestHistory(lastOrderId: String, callback: NetworkCallbacks.ListCallback<KuCardUserHistoryEntity>) {
        val dataMap = HashMap<String, Any?>()
        dataMap["lastOrderId"] = lastOrderId
        HttpClientFactory.create().withType(0)
                .url("https://api.service.example/flow/promotion/user/orders/v2")
                .apiKey(ApiPaths.KU_CARD_USER_ORDERS)
                .params(dataMap)
                .post()
                .attachTo(FALiveRoomInOneActivity::class.java)
                .execute(object : NetworkCallbacks.ListCallback<KuCardUserHistoryEntity>() {
                    // data may be null and is passed on as it is. KuCardHistoryAdapter.addItems
                    // ignores a null or empty list.
                    override fun onListSuccess(data: MutableList<KuCardUserHistoryEntity>?) {
                        callback.onListSuccess(data)
                    }

                    // Unlike the other requests, both the code and the message are nullable here,
                    // and they are forwarded without defaults.
                    override fun onFail(errorCode: Int?, errorMessage: String?) {
                        callback.onFail(errorCode, errorMessage)
                    }

                    override fun onNetworkError() {
                        callback.onNetworkError()
                    }
                })
    }
}
