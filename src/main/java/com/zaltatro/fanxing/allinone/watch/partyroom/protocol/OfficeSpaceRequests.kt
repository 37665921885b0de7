/*
 * Wraps the multiparty off/room HTTP endpoints as static calls. Each call builds one request with
 * HttpClientFactory and hands the response to the caller's callback. Every request sends the same
 * header set from buildHeaders. Calls that send a JSON body mostly also fill it with shared
 * session and device fields from addCommonParams. Several calls choose the endpoint, config key,
 * body or HTTP method by whether the user is logged in. No state is kept between calls, and room
 * ids come either from LiveRoomConfig or from the caller.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.OfficeSpaceApplyRoom
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.OfficeSpaceApplyStatus
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.OfficeSpaceConfig
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.OfficeSpaceGetStatus
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import org.apache.http.Header
import org.apache.http.message.BasicHeader
import org.json.JSONException
import org.json.JSONObject

object OfficeSpaceRequests {

    /**
     * Built anew on each call, so the token and timestamp headers reflect the moment the request
     * is made. Every request in this object sends these six headers.
     */
    @JvmStatic
    private fun buildHeaders() = arrayOf<Header>(
        BasicHeader("token", UserSession.getToken()),
        BasicHeader("device", AppFacade.getFxDeviceId()),
        BasicHeader("version", AppFacade.getVersionCode().toString()),
        BasicHeader("platform", FanxingAppFacade.getPlatform().toString()),
        BasicHeader("timestamp", System.currentTimeMillis().toString()),
        BasicHeader("appId", FanxingAppFacade.getAppId().toString())
    )

    /**
     * Adds session, app and device fields to the given body in place. appId/appid and kugouId/pid
     * are each sent under two keys with the same value. A JSONException is only printed, so the
     * body can stay partly filled and the caller still sends it.
     */
    @JvmStatic
    private fun addCommonParams(json: JSONObject) {
        try {
            json.put("std_plat", AppFacade.getClientType())
            json.put("appId", AppFacade.getAppId())
            json.put("appid", AppFacade.getAppId())
            json.put("token", UserSession.getToken())
            json.put("platform", AppFacade.getPlatform())
            json.put("version", AppFacade.getVersionCode())
            json.put("_t", System.currentTimeMillis())
            json.put("android_id", AppFacade.getAndroidId())
            json.put("kugouId", UserSession.getKugouId())
            json.put("pid", UserSession.getKugouId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the current room id from LiveRoomConfig as the roomId parameter of a GET, and passes
     * the response to the non-generic RequestCallback2.
     */
    @JvmStatic
    fun checkRoom(tag: Class<out Activity>, callback: RequestCallback2) {
        HttpClientFactory.create()
            .setHeaders(buildHeaders())
            .addParam("roomId", LiveRoomConfig.getRoomId())
            .setActivityClass(tag)
            .setUrl("https://service.example/platform/multiparty/partyService/off/room/roomCheck")
            .setConfigKey(FxConfigKey("api.fx.multi_party.off_room_room_check", ""))
            .get()
            .request(callback)
    }

    /**
     * 获取申请状态
     */
    @JvmStatic
    fun getApplyStatus(
        tag: Class<out Activity>,
        callback: RequestCallback<OfficeSpaceApplyStatus>
    ) {
        // No body or parameters are set, so only the headers, including the session token,
        // identify the caller.
        HttpClientFactory.create()
            .setHeaders(buildHeaders())
            .setActivityClass(tag)
            .setUrl("https://service.example/platform/multiparty/partyService/off/room/applyStatus")
            .setConfigKey(FxConfigKey("api.fx.multi_party.off_room_apply_status", ""))
            .post()
            .request(callback)
    }

    /**
     * 获取配置
     */
    @JvmStatic
    fun getConfig(
        tag: Class<out Activity>,
        callback: RequestCallback<OfficeSpaceConfig?>
    ) {
        // A plain GET with only the shared headers; the callback is typed for a nullable
        // OfficeSpaceConfig.
        HttpClientFactory.create()
            .setHeaders(buildHeaders())
            .setActivityClass(tag)
            .setUrl("https://service.example/platform/multiparty/partyService/off/room/config")
            .setConfigKey(FxConfigKey("api.fx.multi_party.off_room_config", ""))
            .get()
            .request(callback)
    }

    /**
     * 申请房间
     */
    @JvmStatic
    fun applyOffRoom(
        tag: Class<out Activity>,
        callback: RequestCallback<OfficeSpaceApplyRoom?>
    ) {
        // The body holds only the fields from addCommonParams, so no room id is sent with this
        // request.
        val reqParam = JSONObject()
        addCommonParams(reqParam)
        HttpClientFactory.create()
            .setHeaders(buildHeaders()).setActivityClass(tag)
            .setJsonBody(reqParam)
            .setUrl("https://service.example/platform/multiparty/partyService/room/applyOffRoom")
            .setConfigKey(FxConfigKey("api.fx.multi_party.off_room_apply_off_room", ""))
            .post()
            .request(callback)
    }

    /**
     * 已登录时走getRoomStatus，否则走getStarStatus
     */
    @JvmStatic
    fun getStatus(
        tag: Class<out Activity>,
        fxUserId: Long,
        callback: RequestCallback<OfficeSpaceGetStatus>
    ) {
        // Both branches pass fxUserId on as starKugouId. Logged in, it goes in a POST JSON body
        // with the common fields; otherwise it goes as a GET parameter without them.
        if (UserSession.isLogin()) {
            getRoomStatus(tag, fxUserId, callback)
        } else {
            getStarStatus(tag, fxUserId, callback)
        }
    }

    /**
     * 通过starKugouId获取状态（不带公共参数）
     */
    @JvmStatic
    fun getStarStatus(
        tag: Class<out Activity>,
        starKugouId: Long,
        callback: RequestCallback<OfficeSpaceGetStatus>
    ) {
        // Sends no session body, which is why getStatus uses it when the user is not logged in.
        // The headers still carry whatever UserSession.getToken() returns.
        HttpClientFactory.create()
            .setHeaders(buildHeaders())
            .addParam("starKugouId", starKugouId)
            .setActivityClass(tag)
            .setUrl("https://service.example/platform/multiparty/partyService/off/room/getStatus")
            .setConfigKey(FxConfigKey("api.fx.multi_party.off_room_get_status", ""))
            .get()
            .request(callback)
    }

    /**
     * 通过starKugouId获取房间状态（带公共参数）
     */
    @JvmStatic
    fun getRoomStatus(
        tag: Class<out Activity>,
        starKugouId: Long,
        callback: RequestCallback<OfficeSpaceGetStatus>
    ) {
        val reqParam = JSONObject()
        reqParam.put("starKugouId", starKugouId)
        // Common fields are added after the specific keys, so a key written by both would end up
        // with the common value. Here none overlap.
        addCommonParams(reqParam)
        HttpClientFactory.create()
            .setHeaders(buildHeaders())
            .setJsonBody(reqParam)
            .setActivityClass(tag)
            .setUrl("https://service.example/platform/multiparty/partyService/off/room/getRoomStatus")
            .setConfigKey(FxConfigKey("api.fx.platform_multiparty.off_room_get_room_status", ""))
            .post()
            .request(callback)
    }

    /**
     * 更新当前房间的开启状态
     */
    @JvmStatic
    fun updateOpenStatus(
        status: Int,
        callback: RequestCallback2,
        tag: Class<out Activity>
    ) {
        // status is sent as given, with no range check, and roomId is taken from LiveRoomConfig
        // rather than from the caller.
        val reqParam = JSONObject()
        reqParam.put("status", status)
        reqParam.put("roomId", LiveRoomConfig.getRoomId())
        addCommonParams(reqParam)
        HttpClientFactory.create()
            .setHeaders(buildHeaders())
            .setActivityClass(tag)
            .setJsonBody(reqParam)
            .setUrl("https://service.example/platform/multiparty/partyService/off/room/updateOpenStatus")
            .setConfigKey(FxConfigKey("api.fx.multi_party.off_room_update_open_status", ""))
            .post()
            .request(callback)
    }

    /**
     * 获取当前房间的开启状态
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun getOpenStatus(callback: RequestCallback2, tag: Class<out Activity>) {
        // @Throws declares JSONException for Java callers. The puts in this method are where it
        // could arise, since addCommonParams catches its own.
        val reqParam = JSONObject()
        reqParam.put("roomId", LiveRoomConfig.getRoomId())
        addCommonParams(reqParam)
        HttpClientFactory.create()
            .setHeaders(buildHeaders())
            .setActivityClass(tag)
            .setJsonBody(reqParam)
            .setUrl("https://service.example/platform/multiparty/partyService/off/room/getOpenStatus")
            .setConfigKey(FxConfigKey("api.fx.multi_party.off_room_get_open_status", ""))
            .get()
            .setActivityClass(tag)
            .request(callback)
    }

    /**
     * 获取进房限制，按是否登录选择不同接口
     */
    @JvmStatic
    fun getEnterRoomLimit(
        roomId: Long,
        callback: RequestCallback2,
        tag: Class<out Activity>
    ) {
        // One login check picks the URL, the config key, the body contents and the HTTP method.
        // For example, logged in gives a POST to getEnterRoomLimit with roomId plus the common
        // fields. Logged out gives a GET to getEnterRoomLimitNoLogin whose body holds only roomId.
        val baseUrl =
            if (UserSession.isLogin()) "https://service.example/platform/multiparty/partyService/off/room/getEnterRoomLimit" else "https://service.example/platform/multiparty/partyService/off/room/getEnterRoomLimitNoLogin"
        val configKey =
            if (UserSession.isLogin()) "api.fx.multi_party.off_room_get_enter_room_limit" else "api.fx.multi_party.off_room_get_enter_room_limit_no_login"
        val reqParam = JSONObject()
        reqParam.put("roomId", roomId)
        if (UserSession.isLogin()) {
            addCommonParams(reqParam)
        }
        // The builder is kept in a variable so the HTTP method can be chosen after the shared
        // setup. request is then made on that same builder.
        val clientAgent =
            HttpClientFactory.create().setHeaders(buildHeaders()).setJsonBody(reqParam).setActivityClass(tag).setUrl(baseUrl)
                .setConfigKey(FxConfigKey(configKey, ""))
        if (UserSession.isLogin()) {
            clientAgent.post()
        } else {
            clientAgent.get()
        }
        clientAgent.request(callback)
    }


}
