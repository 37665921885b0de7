/*
 * Handles the "requestSubscribeMessage" call for a logged-in user. It first checks the
 * mini-program's authorization through CheckAuthProtocol, then shows a keep-button auth dialog
 * built from the check result and the container's authorized MPInfo. If the user confirms, it
 * calls AccreditProtocol.accredit, and only a non-null token entity counts as success. Exposure
 * and click statistics are reported around the dialog, and every failure reaches the caller as an
 * error code with a message.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api

import android.text.TextUtils
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseSdkApi
import com.zaltatro.fanxing.allinone.base.famp.ui.dialog.KeepButtonListener
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.network.callback.EntityRequestCallback
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.AccreditProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPAccessTokenEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPCheckAuthResult
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.CheckAuthProtocol
import org.json.JSONObject

class RequestSubscribeMessageApi : BaseSdkApi() {
    override fun handle(params: JSONObject, callback: ApiCallback<Any>?) {
        val appId = params.optString("api_app_id")
        // With no app id there is no request and no reply, so the caller's callback stays silent.
        if (TextUtils.isEmpty(appId)) {
            return
        }
        // Each outcome goes through the callback, so when it is null nothing runs at all, not even
        // the login check.
        callback?.let {
            // The login check comes before any network request, so logged-out users get 100005 at
            // once.
            if (!UserSession.isLogin()) {
                callback.onError(100005, "用户未登录")
                return
            }
            val authProtocol = CheckAuthProtocol()
            // The api instance is handed to the callback so that a successful check can open the
            // dialog through the private showSubscribeDialog.
            authProtocol.checkAuth(appId, SubscribeAuthCallback(callback, this, callback, appId))
        }
    }

    /**
     * Links the auth-check request to the dialog and keeps the app id so that the authorized info
     * can be looked up when the reply arrives.
     */
    private class SubscribeAuthCallback : RequestCallback<MPCheckAuthResult> {
        private val callback: ApiCallback<Any>;
        private val api: RequestSubscribeMessageApi;
        private val callbackCopy: ApiCallback<Any>;
        private val appId: String;

        constructor(
            callback: ApiCallback<Any>,
            api: RequestSubscribeMessageApi,
            callbackCopy: ApiCallback<Any>,
            appId: String
        ) : super() {
            this.callback = callback
            this.api = api
            this.callbackCopy = callbackCopy
            this.appId = appId
        }

        override fun onSuccess(o: MPCheckAuthResult?) {
            handleAuthResult(o)
        }

        private fun handleAuthResult(checkAuthResult: MPCheckAuthResult?) {
            // The MPInfo is read from the container when the response arrives. If either it or the
            // check result is null, the flow stops with 100502.
            val info = FampServiceLauncher.getContainer().getAuthorizedInfo(appId)
            if (checkAuthResult == null || info == null) {
                this.callback.onError(100502, "502")
                return
            }
            api.showSubscribeDialog(checkAuthResult, info, callback)
        }

        override fun onNetworkError() {
            callback.onError(100002, "无网络")
        }

        /**
         * When the server leaves out the code or the message, the defaults 100011 and a fixed text
         * fill the gap, so the caller always gets both.
         */
        override fun onFail(errorCode: Int?, errorMessage: String?) {
            callback.onError(
                errorCode ?: 100011,
                errorMessage ?: "网络请求异常"
            )
        }

    }

    private fun showSubscribeDialog(
        checkAuthResult: MPCheckAuthResult,
        mpInfo: MPInfo,
        callback: ApiCallback<Any>
    ) {
        // The exposure event is recorded before the dialog is shown, once for each dialog request.
        val application = FanxingAppFacade.getApplication()
        StatisticsReporter.onEvent(
            application,
            "fx_miniprogram_messagelicense_expo"
        )

        FampServiceLauncher.getContainer().showKeepButtonAuthDialog(application,
                checkAuthResult.tips, mpInfo.getMPLogo(), mpInfo.getMPName(),
                object : KeepButtonListener<Boolean?> {
                    override fun onConfirm(t: Boolean?) {
                        // The keep-button state arrives as a nullable Boolean, so only an explicit
                        // true gives way 1. False or null give 0.
                        val way = if (t == true) 1 else 0
                        // A confirm is tracked as option 1 with the chosen way, while a cancel is
                        // tracked as option 0 with way 0.
                        trackOption(1, way)
                        // The resourceId from the auth check and the way picked in the dialog go
                        // with the mini-program id into the accredit request.
                        AccreditProtocol().accredit(
                            mpInfo.getMPId(),
                            checkAuthResult.resourceId,
                            way,
                            object : EntityRequestCallback<MPAccessTokenEntity>() {
                                override fun onFail(errorCode: Int?, errorMessage: String?) {
                                    callback.onError(
                                        errorCode ?: 100016,
                                        errorMessage ?: "授权失败"
                                    )
                                }

                                override fun onSuccess(entity: MPAccessTokenEntity?) {
                                    // A success callback with a null entity is treated as an
                                    // authorization failure, with the same 100016 code that onFail
                                    // uses by default.
                                    if (entity != null) {
                                        callback.onSuccess("")
                                    } else {
                                        callback.onError(100016, "授权失败")
                                    }
                                }

                                override fun onNetworkError() {
                                    callback.onError(100002, "无网络")
                                }
                            })
                    }

                    // Cancelling sends no accredit request and reports 100015 to the caller.
                    override fun onCancel() {
                        trackOption(0, 0)
                        callback.onError(100015, "订阅已取消")
                    }
                })
    }

    /**
     * Both values are sent as the "option" and "txt" parameters of the click event.
     */
    fun trackOption(option: Int, way: Int) {
        val params = StatisticsEventBuilder.create().put("option", option).put("txt", way).build()
        StatisticsReporter.onEvent(
            FanxingAppFacade.getApplication(),
            "fx_miniprogram_messagelicense_click", params
        )
    }

    override fun getApiName(): String {
        return "requestSubscribeMessage"
    }
}
