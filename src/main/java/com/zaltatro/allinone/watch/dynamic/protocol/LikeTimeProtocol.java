package com.zaltatro.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The dynamics a star liked, newest like first. Pages by cursor: the id and like time of the last
 * item shown (empty and 0 for the first page).
 */
public class LikeTimeProtocol {

    private LikeTimeProtocol() {
    }

    public static void requestLikeList(long starKugouId, String lastId, long likeTime, final RequestCallback callback) {
        HttpClientFactory.create()
                .url("https://api.service.example/fxservice/offline_content/liked/list")
                .configKey(ApiPaths.LIKE_TIME_LIST)
                .param("starKugouId", starKugouId)
                .param("lastId", lastId == null ? "" : lastId)
                .param("likeTime", likeTime)
                .build()
                // The callers' callbacks are raw: this one names the entity the answer is parsed into.
                .enqueue(new NetworkCallbacks.RequestCallback<DynamicsDetailEntity>() {
                    @Override
                    public void onSuccess(DynamicsDetailEntity data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
