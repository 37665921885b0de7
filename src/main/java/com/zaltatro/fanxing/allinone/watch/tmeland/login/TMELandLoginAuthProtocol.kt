/*
 * Sends the authorization request and turns the reply into a callback result. It builds a JSON
 * body with app, redirect, scope, user and token fields, and a set of common parameters. The query
 * string of those parameters is joined with the body text and signed with APP_KEY. The signature
 * is added as a parameter, and the body is posted to the authorize URL. A reply with a non-empty
 * "code" field yields result 0 with {"encryptString": code}; every other outcome yields -1 with
 * null data.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.login

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.ParamsUtils
import com.zaltatro.fanxing.allinone.common.utils.RandomUtils
import com.zaltatro.fanxing.allinone.common.utils.SignUtils
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2
import com.zaltatro.fanxing.allinone.watch.tmeland.TMELandAuthLoginParams
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMELandUserHelper
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.NFTBaseAuthLoginActivity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import org.apache.http.entity.StringEntity
import org.json.JSONObject

object TMELandLoginAuthProtocol {
    
    private val TAG = TMELandLoginAuthProtocol::class.java.simpleName

    /**
     * 通用授权登录
     */
    @JvmStatic
    fun startLogin(
        activity: Activity,
        params: TMELandAuthLoginParams?,
        callback: NFTBaseAuthLoginActivity.AuthResultCallback?
    ) {
        // If either argument is null, the call returns without sending anything and without
        // calling back.
        if (params == null || callback == null) {
            return
        }
        val requestParams = RequestParams()
        val bodyJson = JSONObject()
        try {
            with(bodyJson) {
                put("openappid", params.appId)
                // The nonce is the SignUtils signature of a fresh 128-character random string, so
                // it changes on every call.
                put("nonce", SignUtils.sign(RandomUtils.randomString(128)))
                put("response_type", "code")
                put("redirect_uri", params.redirect_uri)
                put("scope", params.scope)
                put("userid", TMELandUserHelper.getUserId())
                put("token", TMELandUserHelper.getToken())
            }
            val bodyString = bodyJson.toString()
            val allParams = buildCommonParams()
            // The signed text is the common-parameter query followed directly by the body JSON: if
            // buildQuery gives Q and the body is B, signPayload receives Q+B.
            val fullParams = ParamsUtils.buildQuery(allParams) + bodyString
            val sign = signPayload(fullParams)
            // Added only after signing, so the signature does not cover itself.
            allParams["signature"] = sign
            requestParams.putAll(allParams)
        } catch (exception: Throwable) {
            Logger.error(TAG, "add params error: ${exception.message}")
        }
        // The query string is whatever RequestParams.toString() produces from the parameters added
        // above.
        val url = "https://apiopen.example/oauth2/authorize?$requestParams"
        HttpClientFactory.getInstance().newRequest().url(url)
            .tag(activity.javaClass)
            .contentType("application/json;charset=utf-8")
            .entity(StringEntity(bodyJson.toString(), "UTF-8")).execute(object : RequestCallback2() {
                
                override fun onSuccess(data: String?) {
                    Logger.debug(TAG, "onSuccess data length: ${data?.length ?: 0}")
                    // Empty data, unparsable JSON or a missing code all fall through to onFail(-2,
                    // ...).
                    if (!data.isNullOrEmpty()) {
                        val code = try {
                            JSONObject(data).optString("code", "")
                        } catch (exception: Exception) {
                            Logger.error(TAG, "parse data error: ${exception.message}")
                            ""
                        }
                        if (code.isNotEmpty()) {
                            val json = JSONObject()
                            json.put("encryptString", code)
                            deliverResult(0, "login success", json, callback)
                            return
                        }
                    }
                    // The -2 code and its message are only logged, because onFail always reports
                    // -1.
                    onFail(-2, "data empty")
                }

                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    Logger.debug(TAG, "onFail errorCode: $errorCode, errorMessage: $errorMessage")
                    // The incoming errorCode and message are logged but not passed on; every
                    // failure reaches the caller as -1 "login fail".
                    deliverResult(-1, "login fail", null, callback)
                }

                override fun onNetworkError() {
                    Logger.debug(TAG, "onNetworkError")
                    // Network errors go through onFail, so the caller sees them as -1 as well.
                    onFail(-1, "onNetworkError")
                }
            })
    }

    private fun deliverResult(
        code: Int,
        message: String,
        data: JSONObject?,
        callback: NFTBaseAuthLoginActivity.AuthResultCallback?
    ) {
        callback?.onLoginResult(code, message, data)
    }

    /**
     * APP_KEY wraps the body on both sides; for key K and body "x", the signed string is "KxK".
     */
    private fun signPayload(body: String): String {
        val salt = AppConstants2.APP_KEY
        val origin = "$salt$body$salt"
        return SignUtils.sign(origin)
    }

    private fun buildCommonParams(): RequestParams {
        val requestParams = RequestParams()
        var dfid = AppFacade.getDeviceFingerprint()
        // An empty or null fingerprint is sent as "-" so the parameter is never blank.
        if (dfid.isNullOrEmpty()) {
            dfid = "-"
        }
        requestParams["dfid"] = dfid
        requestParams["appid"] = AppConstants2.APP_ID.toString()
        requestParams["mid"] = DisplayUtils.getMid(FanxingAppFacade.getApplication())
        requestParams["uuid"] = AppFacade.getUUID()
        requestParams["clientver"] = FanxingAppFacade.getVersionCode().toString()
        // Whole seconds, truncated: 1700000000123 ms becomes "1700000000".
        val seconds = System.currentTimeMillis() / 1000
        requestParams["clienttime"] = seconds.toString()
        return requestParams
    }
}
