/*
 * Sends the certification coupon status request. It builds a JSON body from session and app
 * version data and posts it to a configured URL, or to a fixed fallback when none is configured.
 */
package com.zaltatro.fanxing.core.modul.recharge.request

import android.content.Context
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.network.http.RequestProtocol
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.common.network.http.UrlConfigKeys
import com.zaltatro.fanxing.core.common.config.CommonConstants
import com.zaltatro.fanxing.core.protocol.AppVersionInfo
import org.json.JSONException
import org.json.JSONObject

class CertificationCouponRequest(context: Context?) : RequestProtocol(context) {

    fun requestCertification(callback: RequestProtocol.Callback) {
        var param = JSONObject()
        // putOpt skips null values, so a missing token or id leaves that key out instead of
        // failing.
        try {
            param.putOpt("appId", CommonConstants.clientVersion)
            param.putOpt("token", UserSession.getToken())
            param.putOpt("kugouId", UserSession.getKugouId())
            param.putOpt("ctime", System.currentTimeMillis())
            param.putOpt("version", AppVersionInfo.getVersion())
            param.putOpt("platform", AppVersionInfo.getPlatform())
        } catch (ex: JSONException) {
            // A JSONException is only logged, and the request is still sent with whatever keys
            // were added before it.
            ex.printStackTrace()
        }
        var url: String? = FxConfigManager.getInstance().getConfig(UrlConfigKeys.CERTIFICATION_COUPON)
        // Falls back to the built-in address when the config entry is null or empty.
        url = if (TextUtils.isEmpty(url)) {
            "https://api.service.example/platform/user/certification/coupon/isCertification"
        } else {
            url
        }
        super.sendRequest(url, param, callback)
    }
}
