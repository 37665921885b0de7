package com.zaltatro.allinone.watch.dynamic.protocol

import com.zaltatro.allinone.watch.dynamic.entity.GetDynamicsLikeStatusEntity
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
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
        callBack: NetworkCallbacks.RequestCallback<GetDynamicsLikeStatusEntity>
    ) {
        // Asynchronous: the request is enqueued and the result is delivered only through callBack.
        HttpClientFactory.create()
            .url("https://api.service.example/fxservice/offline_content/liked/getAccessControl")
            .configKey(ApiPaths.LIKE_ACCESS_CONTROL)
            .param("starKugouId", starKugouId)
            .build()
            .enqueue(callBack)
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
        callBack: NetworkCallbacks.RequestCallback<String>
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
}
