/*
 * Ties network requests and the event subscription to the ViewModel's lifetime. Subclasses pass
 * each request handle to addRequest, and onCleared cancels all of them before unregistering from
 * EventBus2.
 */
package com.zaltatro.fanxing.modul.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle
import com.zaltatro.fanxing.allinone.common.event.EventBus2

/**
 * "我的"页 ViewModel 的基类：创建时开始收听 EventBus2 的事件（子类的 onEventMainThread），
 * 记下发出的请求；onCleared 时取消还没有返回的请求，并不再收听。
 */
open class MineBaseViewModel(application: Application) : AndroidViewModel(application) {
    private val requests = ArrayList<NetRequestHandle<*>>()

    init {
        EventBus2.getDefault().register(this)
    }

    /**
     * Null handles are dropped, so a caller can pass a request call's result straight in. The list
     * only grows until onCleared empties it.
     */
    fun addRequest(request: NetRequestHandle<*>?) {
        if (request != null) {
            requests.add(request)
        }
    }

    override fun onCleared() {
        super.onCleared()
        for (request in requests) {
            request.cancel()
        }
        requests.clear()
        EventBus2.getDefault().unregister(this)
    }
}
