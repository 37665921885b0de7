/*
 * Sends the sidebar task list request with the room id and the login channel code from AppConfig
 * as parameters, bound to the given activity class. The reply comes back through a
 * TaskCenterSidebarCallback that wraps the caller's callback, so with a null callback the request
 * is still sent but its results are discarded.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

class TaskCenterSidebarRequest {
    fun requestSidebar(roomId: Int, activityClass: Class<out Activity>, callback: NetworkCallback<TaskCenterSidebarEntity>?) {
        val map = HashMap<String, Any>()
        map["roomId"] = roomId
        map["accessId"] = AppConfig.getLoginChannelCode()
        HttpClientFactory.create().type(0)
            .url("https://api.example/task/center/task/sidebar/list")
            .protocol(ApiPaths.TASK_SIDEBAR_LIST)
            .params(map)
            .build()
            .bindActivity(activityClass)
            .enqueue(TaskCenterSidebarCallback(callback))
    }
}
