/*
 * Runs real-name authentication for a context. requestAuth sends the IDCardVerify scene to the
 * IdAuthHelper verify flow and any other scene to a status request. The five-argument
 * submitAuthInfo sends name, id and face as a certification order. Private callback classes turn
 * each network or SDK result into calls on the caller's AuthCallback or SubmitListener, and a null
 * listener means results are dropped.
 */
package com.zaltatro.fanxing.modul.authv2.request

import android.content.Context
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity
import com.zaltatro.fanxing.allinone.adapter.network.exception.FxNetErrorException
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpCallback
import com.zaltatro.fanxing.core.common.config.CommonConstants
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.idauth.IdAuthHelper
import com.zaltatro.fanxing.idauth.callback.IdAuthCallback
import com.zaltatro.fanxing.modul.authv2.entity.AuthEntity
import com.zaltatro.fanxing.modul.authv2.protocol.AuthStatusRequest
import com.zaltatro.fanxing.modul.mainframe.protocol.CertificationProtocol

class AuthPresenter(context: Context?) : AuthBasePresenter(context) {

    override fun requestAuthStatus(callback: AuthCallback?) {
        // With no context, the callback is never called.
        if (context == null) {
            return
        }
        AuthStatusRequest(context).request(AuthSubmitCallback(callback))
    }

    fun requestAuth(scene: String, callback: AuthCallback?) {
        if (context == null) {
            return
        }
        // Only the exact scene string IDCardVerify takes the SDK path; any other value asks for
        // the auth status instead.
        if (scene == "IDCardVerify") {
            // init runs on every request just before startVerify, so the SDK gets the session's
            // current kugou id, token and device id.
            IdAuthHelper.init(
                UserSession.getKugouId(),
                UserSession.getKugouToken(),
                CommonConstants.clientVersion,
                FanxingAppFacade.getVersionCode(),
                AppConfig.getLegacyTimeout(),
                FanxingAppFacade.getFxDeviceId()
            )
            IdAuthHelper.startVerify(context, IdCardVerifyCallback(callback))
        } else {
            requestAuthStatus(callback)
        }
    }

    fun submitAuthInfo(name: String?, id: String?, face: String?, flag: Boolean, callback: SubmitListener?) {
        // The network check comes first: when offline, the listener gets the network-error message
        // and nothing is validated or sent.
        if (!AppFacade.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFail("网络出错")
            }
            return
        }

        // Name, id and face must all be non-null and non-empty; for example, name "A" with a null
        // id reaches the generic failure below.
        val verify = name?.isNotEmpty() ?: false
        if (verify && id?.isNotEmpty() == true && face?.isNotEmpty() == true) {
            CertificationProtocol.submitCertificationOrder(
                name,
                id,
                face,
                flag,
                AuthSubmitResultCallback(callback)
            )
            // submitKey is cleared as soon as the order is sent, before any result arrives.
            submitKey = ""
            return
        }
        callback?.onFail("提交认证信息失败")
    }

    override fun submitAuthInfo(name: String?, id: String?, face: String?, callback: SubmitListener?) {}

    /**
     * Passes the status request's success data, and its failure code and message, straight to the
     * AuthCallback; with a null callback, each result is dropped.
     */
    private class AuthSubmitCallback(private val callback: AuthCallback?) : HttpCallback() {
        override fun onSuccess(data: String?) {
            if (callback != null) {
                callback.onSuccess(data)
            }
        }

        override fun onFailure(code: Int, failMsg: String?) {
            if (callback != null) {
                callback.onFailure(code, failMsg)
            }
        }

        fun onComplete() {
            if (callback != null) {
                callback.onComplete()
            }
        }
    }

    private class IdCardVerifyCallback(private val callback: AuthCallback?) : IdAuthCallback {
        override fun onSuccess(data: String?) {
            if (callback != null) {
                callback.onSuccess(data)
            }
        }

        /**
         * The SDK's extra data is dropped on failure; only the code and message reach the
         * AuthCallback.
         */
        override fun onFailure(code: Int, message: String?, data: String?) {
            if (callback != null) {
                callback.onFailure(code, message)
            }
        }
    }

    private class AuthSubmitResultCallback(private val callback: SubmitListener?) :
        ApiCallback<PhpRetEntity<AuthEntity>> {
        override fun onSuccess(response: FxNetResponse<PhpRetEntity<AuthEntity>>?) {
            // Success needs a body with ret 0 and non-null data. Otherwise a non-empty server msg
            // is reported, and failing that the generic failure. For example, ret 1 with a msg
            // reports that msg.
            if (response?.body != null && response.body?.ret == 0 && response.body?.data != null) {
                if (callback != null) {
                    callback.onSuccess(response.body?.data)
                }
            } else if (!TextUtils.isEmpty(response?.body?.msg) && callback != null) {
                callback.onFail(response?.body?.msg)
            } else {
                if (callback != null) {
                    callback.onFail("提交认证信息失败")
                }
            }
        }

        override fun onFailure(response: FxNetResponse<PhpRetEntity<AuthEntity>>?) {
            if (response != null) {
                // Only an FxNetErrorException counts as a network error; any other error, or a
                // null response, gives the generic failure message.
                if (response.error is FxNetErrorException) {
                    if (callback != null) {
                        callback.onFail("网络出错")
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("提交认证信息失败")
                    }
                }
                return
            }
            if (callback != null) {
                callback.onFail("提交认证信息失败")
            }
        }
    }
}
