/*
 * Measures how long the user stays in a live room and reports it. startStay saves a start time and
 * schedules message 1001 ten seconds later. When that message fires, or when stopStay runs before
 * it does, reportCurrentStay computes the duration and clears the start time. It then asks the
 * enable endpoint about the current star, and the report is posted only if that reply's enable
 * field is 1. Nothing is started or stopped while the room's type, mode, source or scene is
 * excluded.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.adapter.AdapterBase
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONException
import org.json.JSONObject

object StayRoomReportHelper {
    
    /**
     * Zero means no stay is pending. It is subtracted from SystemClock.elapsedRealtime, so callers
     * must pass a value from that clock. Example: start 50000, fire at 60000, duration 10000 ms.
     */
    private var stayStartTime: Long = 0L
    /**
     * Handler() binds to the Looper of the thread that first touches this property, so that thread
     * must have a Looper.
     */
    val mHandler: Handler by lazy { StayReportHandler() }
    
    class StayReportHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1001 -> StayRoomReportHelper.reportCurrentStay()
            }
        }
    }

    private class StayReportCallback(
            val duration: Long,
            val roomInfo: LiveRoomInOneEnterRoomInfo.NormalRoomInfo) : NetworkCallbacks.RequestCallback2() {

        override fun onSuccess(data: String?) {
            try {
                // A reply without an int enable field throws JSONException, which is caught, and
                // no report is sent.
                if (data != null && JSONObject(data).getInt("enable") == 1) {
                    StayRoomReportHelper.postStayReportFor(duration, roomInfo)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onFail(errorCode: Int?, errorMessage: String?) {}
        override fun onNetworkError() {}
    }

    private class StayReportLogCallback : NetworkCallbacks.RequestCallback2() {

        override fun onSuccess(data: String?) {
            Logger.debug("StayRoomReportHelper", "onSuccess: $data")
        }

        override fun onFail(errorCode: Int?, errorMessage: String?) {
            Logger.debug("StayRoomReportHelper", "onFail: errorCode = $errorCode, errorMessage = $errorMessage")
        }

        override fun onNetworkError() {}
    }

    private fun postStayReportFor(duration: Long, roomInfo: LiveRoomInOneEnterRoomInfo.NormalRoomInfo) {

        val params = JSONObject()
        try {
            // The user id is added only for a logged-in user, and the cover only when the path is
            // not empty.
            if (UserSession.isLoggedIn()) {
                params.putOpt("userKugouId", UserSession.getKugouId())
            }
            params.putOpt("starKugouId", roomInfo.kugouId)
            params.putOpt("stayDuration", duration)
            if (!TextUtils.isEmpty(roomInfo.imgPath)) {
                params.putOpt("coverUrl", roomInfo.imgPath)
            }
            params.putOpt("deviceId", AppFacade.getFxDeviceId())
            params.putOpt("android_id", AppFacade.getAndroidId())
            params.putOpt("fromCarrier", if (AdapterBase.isAppTypeOne()) 1 else 0)
        } catch (e: JSONException) {
            // A JSONException only leaves later fields out; the request is still sent with
            // whatever was added.
            e.printStackTrace()
        }

        HttpClientFactory.newBuilder()
                .configKey(FxConfigKey("api.fx.platform_star.live_room_stay_report_log", ""))
                .url("https://platform-api.example/platform/star/live/roomStay/reportLog")
                .post()
                .entity(StringEntity(params.toString(), "utf-8"))
                .headers(buildHeaders())
                .execute(StayReportLogCallback())

    }

    fun buildHeaders(): Array<Header> {
        return arrayOf(
                BasicHeader("Content-Type", "application/json"),
                BasicHeader("appId", "${AppFacade.getAppId()}")
        )
    }

    fun checkStayEnabled(starKugouId: Long, callback: NetworkCallbacks.RequestCallback2) {
        HttpClientFactory.newBuilder()
                .url("https://platform-api.example/platform/star/live/roomStay/enable")
                .configKey(FxConfigKey("api.fx.platform_star.live_room_stay_enable", ""))
                .header(BasicHeader("appId", "${AppFacade.getAppId()}"))
                .param("starKugouId", starKugouId)
                .param("_t", System.currentTimeMillis())
                .get()
                .execute(callback)
    }

    fun startStay(startTime: Long) {
        if (!canReport()) {
            return
        }
        stayStartTime = startTime
        // Removing any pending message first means a repeated startStay restarts the ten-second
        // wait instead of queueing two reports.
        mHandler.removeMessages(1001)
        mHandler.sendEmptyMessageDelayed(1001, 10 * 1000L)
    }
    
    fun stopStay() {
        if (!canReport()) {
            return
        }
        // Reports only while the timer is pending. Once it has fired, the message is gone, so
        // stopStay cannot send a second report for the same stay.
        if (stayStartTime > 0 && mHandler.hasMessages(1001)) {
            mHandler.removeMessages(1001)
            reportCurrentStay()
        }
    }

    private fun canReport(): Boolean {
        return !(LiveRoomConfig.isStayReportExcludedType()
                || LiveRoomConfig.isStayReportExcludedMode()
                || LiveRoomConfig.isStayReportExcludedSource()
                || LiveRoomConfig.isStayReportExcludedScene())
    }

    private fun reportCurrentStay() {
        val currentTime = SystemClock.elapsedRealtime()
        val startTime = stayStartTime
        val duration = currentTime - startTime
        // Cleared before the network calls, so a stopStay that runs during them finds no stay to
        // report.
        stayStartTime = 0L

        // Without normal room info the method returns, but the start time has already been cleared
        // and that stay is dropped.
        val enterRoomInfo = LiveRoomConfig.getEnterRoomInfo()?.normalRoomInfo ?: return
        val starKugouId = LiveRoomConfig.getStarKugouId()

        checkStayEnabled(starKugouId, StayReportCallback(duration, enterRoomInfo))
    }

}
