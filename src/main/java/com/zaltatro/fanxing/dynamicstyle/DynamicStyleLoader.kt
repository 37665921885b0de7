/*
 * Requests the style batch with a GET and hands the parsed DynamicBatchEntity to the caller's
 * LoaderCallback.
 */
package com.zaltatro.fanxing.dynamicstyle

import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

/**
 * 拉取动态资源批次配置。
 */
object DynamicStyleLoader {

    interface LoaderCallback {
        fun onLoaded(entity: DynamicBatchEntity?)
        fun onError()
    }

    @JvmStatic
    fun load(callback: LoaderCallback) {
        HttpClientFactory.newRequest().url("https://service.example/mfx/dynamic/style/batch")
            .path(HttpConfigKeys.DYNAMIC_STYLE_BATCH)
            .method("GET")
            .execute(object : RequestCallback<DynamicBatchEntity?>() {
                // data may be null and is passed on as it is, so onLoaded must cope with a null
                // batch.
                override fun onSuccess(data: DynamicBatchEntity?) {
                    callback.onLoaded(data)
                }

                // A server failure and a network error both end in onError, which carries no code
                // or message.
                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    callback.onError()
                }

                override fun onNetworkError() {
                    callback.onError()
                }
            })
    }
}
