/*
 * Sends one request for the daily task list and hands the result to the caller's callback, typed
 * as LiveTaskEntity. The request carries the app id plus the current session's token and user id,
 * so it is tied to whoever is signed in when it is called.
 */
package com.zaltatro.fanxing.modul.mobilelive.protocol

import com.zaltatro.fanxing.allinone.common.constant.AppConstants2
import com.zaltatro.fanxing.allinone.common.network.http.RequestConfigKeys
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.modul.mainframe.entity.LiveTaskEntity

class DayTaskApi {
    companion object {
        fun fetchDayTaskList(callback: NetworkCallbacks.NetworkCallback<LiveTaskEntity>) {
            com.zaltatro.fanxing.core.common.http.HttpClientFactory.createRequest()
                .setUrl("https://live-api.example/platform/startask/dayTaskService/searchDayTaskList")
                .addParam("appId", AppConstants2.APP_ID)
                .addParam("token", UserSession.getToken())
                .addParam("kugouId", UserSession.getKugouId())
                .addParam("_t", System.currentTimeMillis())
                .setConfigKey(RequestConfigKeys.DAY_TASK_LIST)
                .build().execute(callback)
        }
    }
}
