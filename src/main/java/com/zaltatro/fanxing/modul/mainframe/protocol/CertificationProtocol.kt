/*
 * Sends three POST requests for the identity-certification gift flow: checking whether the user is
 * certified, submitting a certification order, and asking for the gift to be sent. The status and
 * gift calls share one helper that stamps session and app fields onto a JSON body. The submit call
 * builds its own body around an encrypted block of identity fields. Each request carries a fixed
 * URL plus a config key and reports through the caller's callback.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol

import android.app.Activity
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.core.common.config.CommonConstants
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.core.protocol.AppVersionInfo
import com.zaltatro.fanxing.encrypt.ParamEncryptor
import com.zaltatro.fanxing.modul.mainframe.entity.CertificationObtainGiftEntity
import com.zaltatro.fanxing.modul.mainframe.entity.IsCertificationGiftEntity
import org.json.JSONException
import org.json.JSONObject

object CertificationProtocol {
    
    /**
     * Fills the session and app fields into the given object, or into a new one when null is
     * passed, and returns it. putOpt leaves out any key whose value is null, so a missing token or
     * version is simply absent. A JSONException is printed and the partly filled object is still
     * returned.
     */
    @JvmStatic
    private fun addCommonParams(params: JSONObject?): JSONObject {
        var requestParams = params
        if (requestParams == null) {
            requestParams = JSONObject()
        }
        try {
            requestParams.putOpt("appId", CommonConstants.clientVersion)
            requestParams.putOpt("token", UserSession.getToken())
            requestParams.putOpt("kugouId", UserSession.getKugouId())
            requestParams.putOpt("ctime", System.currentTimeMillis())
            requestParams.putOpt("version", AppVersionInfo.getVersionName())
            requestParams.putOpt("platform", AppVersionInfo.getPlatform())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return requestParams
    }

    /**
     * Binds the request to the given activity class and parses the reply as
     * IsCertificationGiftEntity.
     */
    @JvmStatic
    fun queryCertificationStatus(activityClass: Class<out Activity>?, callback: NetworkCallbacks.RequestCallback<IsCertificationGiftEntity>?) {
        val params = addCommonParams(JSONObject())
        HttpClientFactory.newBuilder().withActivity(activityClass)
                .jsonParams(params)
                .url("https://fx.service.zaltatro.com/platform/user/certification/obtainGift/isCertification")
                .configKey(FxConfigKey("api.fx.platform_user_certification.obtain_gift_is_certification",
						""))
                .usePost()
                .execute(callback)
    }

    @JvmStatic
    fun submitCertificationOrder(name: String?, cardNo: String?, code: String?, finalKeepBound: Boolean, callback: ApiCallback<*>?) {
        val params = JSONObject()
        try {
            val certifyInfo = JSONObject()
            certifyInfo.put("name", name)
            certifyInfo.put("cardNo", cardNo)
            // 不保持绑定时认证前先解绑
            certifyInfo.put("unbindBeforeCertify", !finalKeepBound)
            if (!TextUtils.isEmpty(code)) {
                certifyInfo.put("code", code)
            }
            // Name, card number, code and the unbind flag reach the request only through
            // encryptAndAttach. The session fields below are put on params directly, and unlike
            // addCommonParams they leave out version and platform.
            ParamEncryptor.encryptAndAttach(params, certifyInfo)
            params.putOpt("appId", CommonConstants.clientVersion)
            params.putOpt("token", UserSession.getToken())
            params.putOpt("kugouId", UserSession.getKugouId())
            params.putOpt("ctime", System.currentTimeMillis())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpClientFactory.newBuilder()
                .url("https://fx.service.zaltatro.com/platform/user/certification/obtainGift/submitCertificationOrder")
                .jsonParams(params)
                .configKey(FxConfigKey("api.fx.platform_user_certification.obtain_gift_submit_certification_order",
						""))
                .usePost()
                .execute(if (callback is ApiCallback<*>) callback else null)
    }

    /**
     * Uses the same body and activity binding as the status query, with the reply parsed as
     * CertificationObtainGiftEntity.
     */
    @JvmStatic
    fun requestSendGift(activityClass: Class<out Activity>?, callback: NetworkCallbacks.RequestCallback<CertificationObtainGiftEntity>?) {
        val params = addCommonParams(JSONObject())
        HttpClientFactory.newBuilder().withActivity(activityClass)
                .jsonParams(params)
                .url("https://fx.service.zaltatro.com/platform/user/certification/obtainGift/sendGift")
                .configKey(FxConfigKey(
						"api.fx.platform_user_certification.obtain_gift_send_gift", ""))
                .usePost()
                .execute(callback)
    }
}
