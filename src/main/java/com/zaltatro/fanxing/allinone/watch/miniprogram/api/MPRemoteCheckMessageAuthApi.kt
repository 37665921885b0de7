/*
 * Answers a mini-program request asking whether the logged-in user has authorized subscription
 * messages for an app id. handleRequest checks the input and the login state. It then calls
 * CheckAuthProtocol with an AuthCallback, which turns the network result into either a JSON
 * SdkAuthResult or an error code on the framework callback.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api

import android.text.TextUtils
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseApi
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPCheckAuthResult
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.CheckAuthProtocol
import org.json.JSONObject

/**
 * 校验用户是否授权订阅消息
 */
class MPRemoteCheckMessageAuthApi : BaseApi() {

    override fun handleRequest(params: JSONObject, callback: ApiCallback<Any?>?) {
        val appId = params.optString("api_app_id")
        // A missing app id or a missing callback ends the request with no callback and no network
        // call.
        if (TextUtils.isEmpty(appId)) return
        callback ?: return
        if (!UserSession.isLogin()) {
            // A logged-out user gets error code 100005 and no request is sent.
            callback.onFail(100005, "用户未登录")
            return
        }

        val authInterface = CheckAuthProtocol()
        authInterface.checkAuth(appId, AuthCallback(callback))
    }

    override fun getApiName(): String {
        return "checkSubscribeMessageAuth"
    }

    class AuthCallback(private val callback: ApiCallback<Any?>) : RequestCallback<MPCheckAuthResult>() {
        override fun onSuccess(entity: MPCheckAuthResult?) {
            handleResult(entity)
        }

        private fun handleResult(entity: MPCheckAuthResult?) {
            // isAuth is true only when auth equals 1, so 0 or 2 both give false; expireTime is
            // passed through unchanged.
            if (entity != null) {
                callback.onSuccess(
                    JsonParser.toJson(
                        SdkAuthResult(
                            isAuth = entity.auth == 1,
                            expireTime = entity.expireTime
                        )
                    )
                )
            } else {
                // A success with no body is reported as a failure with code 100502.
                callback.onFail(100502, "502")
            }
        }

        override fun onFail(errorCode: Int?, errorMessage: String?) {
            // A null code or message from the request layer is replaced by 100011 and a default
            // message.
            callback.onFail(errorCode ?: 100011, errorMessage ?: "网络请求异常")
        }

        override fun onNetworkError() {
            callback.onFail(100002, "无网络")
        }
    }

    /**
     * Shape that JsonParser serializes into the success payload.
     */
    data class SdkAuthResult(
        val isAuth: Boolean,
        val expireTime: Long
    ) : BaseResponse
}
