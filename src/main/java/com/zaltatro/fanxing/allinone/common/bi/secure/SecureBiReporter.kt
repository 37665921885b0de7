/*
 * Builds and sends one encrypted analytics event per call. onEvent checks the report switch and
 * gets from createData a JSON wrapper holding the encrypted event fields. It signs that data
 * together with the current time in seconds and posts a token-prefixed, URL-encoded body
 * asynchronously. ResponseCallback only logs the outcome, and all fields come from shared app and
 * session objects read at call time.
 */
package com.zaltatro.fanxing.allinone.common.bi.secure

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.utils.CryptoUtils
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils
import com.zaltatro.fanxing.allinone.common.utils.SignUtils
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.apache.http.entity.StringEntity
import org.json.JSONException
import org.json.JSONObject

object SecureBiReporter {
    /**
     * 加密上报实际操作
     *
     * @param source 上报来源
     * @param tab    标签
     * @param type   1=进入，2=停留，0=离开
     */
    fun onEvent(@SecureSource source: Int, tab: String, type: Int): Unit {
        // When reporting is disabled, nothing is built, logged or sent.
        if (!AppConstants.isReportEnabled()) {
            return
        }
        val data = createData(source, tab, type)
        val dataObj = JSONObject()
        val time: Long = System.currentTimeMillis() / 1000
        // The signature covers the data plus the timestamp, and the token appends the timestamp in
        // hex; for example, time 4096 adds 1000 after the signature.
        val sign: String = SignUtils.sign(data + "" + time)
        val token: String = sign + time.toString(16)
        // The body is the text content= followed by the token, a newline, and the data URL-encoded
        // as UTF-8.
        val content = "content=" + token + "\n" + URLEncoder.encode(data, "UTF-8")
        // dataObj gathers the same values only for the log line below; the request body is built
        // from content alone.
        dataObj.put("time", time)
        dataObj.put("data", data)
        dataObj.put("appkey", "")
        dataObj.put("token", token)
        dataObj.put("content", content)

        // If creating the entity fails, body stays null and the request is still enqueued with it.
        var body: StringEntity? = null
        try {
            body = StringEntity(content)
        } catch (e: UnsupportedEncodingException) {
            Logger.log("SecureBi", "body error : ", e)
        }

        Logger.log("SecureBi", "" + dataObj)

        // The post is asynchronous: onEvent returns before any response, and no retry is made.
        HttpClientFactory.instance().post("https://logwebs.example/frpe")
            .build().body(body).enqueue(ResponseCallback())
    }

    /**
     * 创建加密数据
     *
     * @param source 上报来源
     * @param tab    操作标签
     * @param type   1=进入，2=停留，0=离开
     * @return 加密后的String
     */
    private fun createData(@SecureSource source: Int, tab: String, type: Int): String {
        // Every field is read at call time; the JSON is serialized, encrypted as UTF-8 bytes and
        // stored in result, whose string form is returned. On JSONException the error is logged
        // and result is returned as it stands, which is {} if the failure comes before the final
        // put.
        val dataObj = JSONObject()
        val result = JSONObject()
        try {
            dataObj.put("kugouid", UserSession.getKugouId())
            dataObj.put("", System.currentTimeMillis())
            dataObj.put("action_type", type)
            dataObj.put("location", source)
            dataObj.put("tab", tab)
            dataObj.put("roomid", LiveRoomConfig.getRoomId())
            dataObj.put("appid", AppFacade.getAppId())
            dataObj.put("platform", AppConfig.getLegacyTimeout())
            dataObj.put("mid", AppFacade.getMid())
            dataObj.put("", AppFacade.getFxDeviceId())
            dataObj.put("", AppFacade.getClientType())
            dataObj.put("device", AppFacade.getImei())
            dataObj.put("clientver", AppFacade.getVersionCode())
            dataObj.put("", NetworkUtils.networkType(true))
            dataObj.put("", AppConfig.getDefaultOwnerId())
            Logger.log("SecureBi", "上报内容数据加密前:$dataObj")
            val encrypted = CryptoUtils.encrypt(
                dataObj.toString().toByteArray(charset("UTF-8")),
                "".toByteArray(charset("UTF-8"))
            )
            Logger.log("SecureBi", "" + encrypted)
            result.put("", encrypted)
        } catch (ex: JSONException) {
            Logger.logError("SecureBiAgent", "createData fail: ", ex)
        }

        return result.toString()
    }

    /**
     * Handles success and failure the same way, logging only the response data, which may be null.
     */
    class ResponseCallback : ApiCallback<String> {
        override fun onSuccess(response: FxNetResponse<String>?) {
            Logger.log("SecureBi", "" + response?.data)
        }

        override fun onFailure(response: FxNetResponse<String>?) {
            Logger.log("SecureBi", "" + response?.data)
        }
    }
}
