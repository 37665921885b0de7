/*
 * Fetches the logged-in user's push token with a GET to the videoPushApiTokenV1 key, sending the
 * login parameters from getLoginParams. The outcome goes to the caller's NetworkCallback through
 * an EntityForwarder typed as MPMicAccessTokenEntity. Each of the forwarder's three overrides
 * relays one outcome unchanged: success with the parsed data, a server failure with its code and
 * message, or a network error.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPMicAccessTokenEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * The logged-in user's push token for a mini program's voice mic; the answer goes to the callback
 * as an MPMicAccessTokenEntity.
 */
public class VideoPushTokenProtocol extends BaseHttpProtocol {

    public VideoPushTokenProtocol(Context context) {
        super(context);
    }

    public void fetchPushToken(final NetworkCallback callback) {
        // The empty braces after the forwarder make a concrete subclass of the abstract
        // EntityForwarder, with T fixed to MPMicAccessTokenEntity.
        HttpClientFactory.newRequest()
                .url(FxUrlKeys.videoPushApiTokenV1)
                .params(getLoginParams())
                .get()
                .request(new EntityForwarder<MPMicAccessTokenEntity>(callback) {
                });
    }

    /** Hands the parsed entity, or the failure, on to the caller's callback. */
    abstract static class EntityForwarder<T> extends NetworkCallback<T> {
        /**
         * The caller's raw callback, which every override of this forwarder calls.
         */
        private final NetworkCallback callback;

        EntityForwarder(NetworkCallback callback) {
            this.callback = callback;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(T data) {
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
    }
}
