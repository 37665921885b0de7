package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPMicJoinChannelEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Joins a mini program's voice mic to the room's channel with its push token; the answer goes to
 * the callback as an MPMicJoinChannelEntity.
 */
public class JoinVideoChannelProtocol extends BaseHttpProtocol {

    public JoinVideoChannelProtocol(Context context) {
        super(context);
    }

    /**
     * The request carries the login parameters from BaseHttpProtocol plus roomId, accessToken and
     * expireTime, and is posted to the URL that FxUrlKeys.videoPushApiJoinChannelV1 names; the
     * callback receives VideoPushTokenProtocol.EntityForwarder's result.
     */
    public void joinChannel(String roomId, String accessToken, long expireTime, NetworkCallback callback) {
        // The empty braces below make an anonymous subclass of the forwarder, so
        // MPMicJoinChannelEntity is recorded as its type argument in the class itself instead of
        // being erased.
        HttpClientFactory.newRequest()
                .url(FxUrlKeys.videoPushApiJoinChannelV1)
                .params(getLoginParams())
                .param("roomId", roomId)
                .param("accessToken", accessToken)
                .param("expireTime", expireTime)
                .post()
                .request(new VideoPushTokenProtocol.EntityForwarder<MPMicJoinChannelEntity>(callback) {
                });
    }
}
