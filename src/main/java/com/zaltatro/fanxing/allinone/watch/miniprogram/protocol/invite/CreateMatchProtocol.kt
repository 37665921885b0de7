/*
 * Creates a betting match for a reward by building the request directly through HttpClientFactory
 * rather than through MpBaseProtocol. Every outcome ends in exactly one call of the lambda with a
 * success flag and a text. On success the text is the server's match id; on any failure it is a
 * message meant for display.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPCreateMatchResultEntity
import org.apache.http.message.BasicHeader

class CreateMatchProtocol {
    fun createMatch(
        activity: Activity?,
        id: Int,
        rewardId: String,
        appId: String,
        priorityKugouId: String,
        callBack: (succ: Boolean, matchId: String) -> Unit
    ) {
        val createMatchUrl = "https://api.service.example/fxservice/rewardservice/betting/createMatch"
        // The same value, id as a decimal string, is sent both as this std_rid header and as a
        // std_rid parameter, so for id 7 both carry "7".
        val header = BasicHeader("std_rid", id.toString())
        HttpClientFactory.newRequest().url(createMatchUrl)
            .configKey(FAUrlConfigKeys.api_fx_reward_betting_create_match)
            .param("rewardId", rewardId)
            .param("appId", appId)
            .param("priorityKugouId", priorityKugouId)
            .param("std_rid", id.toString())
            .header(header)
            .build()
            .apply { activity?.let { setOwner(it.javaClass) } }
            .execute(CreateMatchCallback(callBack))
    }

    class CreateMatchCallback(private val callBack: (succ: Boolean, matchId: String) -> Unit) : NetworkCallbacks.RequestCallback<MPCreateMatchResultEntity>() {
        override fun onSuccess(result: MPCreateMatchResultEntity?) {
            handleResult(result)
        }

        fun handleResult(result: MPCreateMatchResultEntity?) {
            // A null result and a result whose matchId is null both count as failure and produce
            // the fixed server-error message.
            if (result?.matchId != null) {
                callBack(true, result.matchId)
            } else {
                callBack(false, "邀请失败，服务器出错")
            }
        }

        override fun onFail(errorCode: Int?, errorMessage: String?) {
            // When the server sends no message, the same server-error text is used as a fallback.
            callBack(false, errorMessage ?: "邀请失败，服务器出错")
        }

        override fun onNetworkError() {
            callBack(false, "无网络")
        }
    }
}
