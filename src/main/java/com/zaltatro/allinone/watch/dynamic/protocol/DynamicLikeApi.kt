package com.zaltatro.allinone.watch.dynamic.protocol

import com.zaltatro.allinone.watch.dynamic.entity.GetDynamicsLikeStatusEntity
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

/**
 * 动态点赞相关 HTTP 请求集合。
 */
object DynamicLikeApi {

    /**
     * 拉取点赞状态(私密 / 公开)。
     *
     * @param starKugouId 明星用户 id
     * @param callBack    回调
     */
    @JvmStatic
    fun fetchLikeStatus(
        starKugouId: Long,
        callBack: RequestCallback<GetDynamicsLikeStatusEntity>
    ) {
        // Asynchronous: the request is enqueued and the result is delivered only through callBack.
        HttpClientFactory.create()
            .url("https://api.service.example/fxservice/offline_content/liked/getAccessControl")
            .configKey(ApiPaths.LIKE_ACCESS_CONTROL)
            .param("starKugouId", starKugouId)
            .build()
            .enqueue(typed(callBack))
    }

    /**
     * 设置点赞可见性。
     *
     * @param isPrivate 是否私密
     * @param callBack  回调
     */
    @JvmStatic
    fun setLikePrivate(
        isPrivate: Boolean,
        callBack: RequestCallback<String>
    ) {
        // The value sent is the inverse of isPrivate: 1 when public, 0 when private. The request
        // is asynchronous, and the result arrives only through callBack.
        HttpClientFactory.create()
            .url("https://api.service.example/fxservice/offline_content/liked/private")
            .configKey(ApiPaths.LIKE_PRIVATE)
            .param("value", if (!isPrivate) 1 else 0)
            .build()
            .enqueue(callBack)
    }

    /**
     * The callers hand raw callbacks, which name no type for the answer: this one names it, so the
     * answer is parsed into the entity before it reaches theirs.
     */
    private fun typed(callBack: RequestCallback<GetDynamicsLikeStatusEntity>) =
        object : NetworkCallbacks.RequestCallback<GetDynamicsLikeStatusEntity>() {
            override fun onSuccess(data: GetDynamicsLikeStatusEntity?) = callBack.onSuccess(data)
            override fun onFail(errorCode: Int?, errorMessage: String?) = callBack.onFail(errorCode, errorMessage)
            override fun onNetworkError() = callBack.onNetworkError()
        }
}
