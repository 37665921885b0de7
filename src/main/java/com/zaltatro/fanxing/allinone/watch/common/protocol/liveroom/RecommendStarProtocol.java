package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.RecommendStarList;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * A page of the stars that a room recommends (the configuration's stars recommend list): the
 * room, the page and its size, and the kind of the list (a room entered from a deep-link ad has its own).
 */
public class RecommendStarProtocol {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_DEEPLINK_ADVERTISE = 1;

    public RecommendStarProtocol(Context context) {
    }

    public void request(Context context, int type, int roomId, int page, int pageSize, final NetworkCallback callback) {
        HttpClientFactory.createRequest()
                .url(FxUrlKeys.starsRecommendList)
                .param("type", type)
                .param("roomId", roomId)
                .param("page", page)
                .param("pageSize", pageSize)
                .setTag(context.getClass())
                .build().execute(new NetworkCallback<RecommendStarList>() {
                    @Override
                    public void onSuccess(RecommendStarList list) {
                        callback.onSuccess(list);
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
