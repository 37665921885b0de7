/*
 * Adapts FollowCheckRequest's typed callback to the untyped ApiCallback and forwards each of the
 * three outcomes unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;

/**
 * Whether the user follows kugouId: FollowCheckRequest asks, and the callback gets the parsed
 * FollowEntity.
 */
public class FollowStateApi {

    /**
     * ApiCallback is used raw here, hence the suppressed unchecked warning; callback must be
     * non-null, since every outcome calls it directly.
     */
    @SuppressWarnings("unchecked")
    public void requestFollowState(long kugouId, final ApiCallback callback) {
        new FollowCheckRequest().checkFollowing(kugouId, new NetworkCallbacks.RequestCallback<FollowEntity>() {
            @Override
            public void onSuccess(FollowEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // The error code and message reach the caller as the request gave them.
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
