/*
 * Requests the reward task list for the signed-in user and delivers it through a list callback of
 * NewManTaskEntity items. Apart from the URL, the config key and the callback type, it builds the
 * same parameters as the daily task request: app id, session token, user id and a timestamp.
 */
package com.zaltatro.fanxing.modul.mobilelive.protocol

import com.zaltatro.fanxing.allinone.common.constant.AppConstants2
import com.zaltatro.fanxing.allinone.common.network.http.RequestConfigKeys
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.modul.mainframe.entity.NewManTaskEntity

class RewardTaskApi {
    companion object {
        fun fetchTaskList(callback: NetworkCallbacks.ListCallback<NewManTaskEntity>) {
            com.zaltatro.fanxing.core.common.http.HttpClientFactory.createRequest()
                .setUrl("https://live-api.example/platform/rewardtask/rewardTaskService/searchTaskList")
                .addParam("appId", AppConstants2.APP_ID)
                .addParam("token", UserSession.getToken())
                .addParam("kugouId", UserSession.getKugouId())
                .addParam("_t", System.currentTimeMillis())
                .setConfigKey(RequestConfigKeys.REWARD_TASK_LIST)
                .build().execute(callback)
        }
    }
}
