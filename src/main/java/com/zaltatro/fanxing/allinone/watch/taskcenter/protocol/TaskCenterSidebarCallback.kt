/*
 * Wraps a nullable NetworkCallback and forwards success, failure and network-error results to it
 * unchanged; when the wrapped callback is null, each result is dropped.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback

class TaskCenterSidebarCallback(private val callback: NetworkCallback<TaskCenterSidebarEntity>?) : NetworkCallback<TaskCenterSidebarEntity>() {

    override fun onSuccess(entity: TaskCenterSidebarEntity?) {
        callback?.onSuccess(entity)
    }

    override fun onFail(errorCode: Int?, errorMessage: String?) {
        callback?.onFail(errorCode, errorMessage)
    }

    override fun onNetworkError() {
        callback?.onNetworkError()
    }
}
