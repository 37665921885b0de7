/*
 * Joins a mini program's channel for a room in two network steps and relays the mic adapter's
 * events to one outside callback. Setting that callback starts the flow: first a push token is
 * fetched, then the token is exchanged for channel details, and finally the adapter joins that
 * channel. A failure in the first step reports error 1 and a failure in the second reports error
 * 2. Both go through the same onError path the adapter uses, so the outside callback sees all
 * errors alike.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.mic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicAdapter;
import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicAdapterCallback;
import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicChannelConfig;
import com.zaltatro.fanxing.allinone.base.famp.core.mic.MPVolumeLevel;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.JoinVideoChannelProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.VideoPushTokenProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPMicAccessTokenEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPMicJoinChannelEntity;

import java.util.List;

public class MicController implements MicAdapterCallback, MicListener {

    private MicAdapterCallback callback;
    private MicAdapter controller;
    private Context context;
    private boolean enabled = true;
    private String roomId;


    /**
     * The adapter comes from a factory and may be null. In that case the network calls still run,
     * but the join step reports error 2 instead of joining.
     */
    public MicController(Activity activity, String roomId) {
        this.context = activity;
        this.roomId = roomId;
        this.controller = AdapterProvider.getInstance().getMicAdapterFactory().createMicAdapter(activity);
        if (controller != null) {
            // Registers itself so that adapter events pass through the relay methods below.
            controller.setCallback(this);
        }
    }


    @Override
    public void setMicCallback(MicAdapterCallback callback) {
        this.callback = callback;
        startIfEnabled();
    }

    private void startIfEnabled() {
        if (!enabled) {
            return;
        }
        fetchAccessToken();
    }

    @Override
    public void release() {
        if (controller != null) {
            controller.release();
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (controller != null) {
            controller.setMuted(muted);
        }
    }

    private void fetchAccessToken() {
        if (!enabled) {
            return;
        }
        VideoPushTokenProtocol pushTokenProtocol = new VideoPushTokenProtocol(context);
        pushTokenProtocol.fetchPushToken(new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleTokenResult((MPMicAccessTokenEntity) response);
            }

            public void handleTokenResult(MPMicAccessTokenEntity response) {
                // A missing response or an empty token counts as failure. expireTime is only
                // forwarded to the join request.
                if (response != null && !TextUtils.isEmpty(response.accessToken)) {
                    joinChannel(response.accessToken, response.expireTime);
                } else {
                    MicController.this.onError(1);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                MicController.this.onError(1);
            }

            @Override
            public void onNetworkError() {
                MicController.this.onError(1);
            }
        });
    }

    private void joinChannel(String accessToken, long expireTime) {
        JoinVideoChannelProtocol protocol = new JoinVideoChannelProtocol(context);
        protocol.joinChannel(roomId, accessToken, expireTime, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleJoinResult((MPMicJoinChannelEntity) response);
            }

            public void handleJoinResult(MPMicJoinChannelEntity response) {
                // A non-empty accessKey and an existing adapter are both required. The response's
                // channel details are then wrapped into a MicChannelConfig for the adapter.
                if (response != null && !TextUtils.isEmpty(response.accessKey) && controller != null) {
                    controller.joinChannel(new MicChannelConfig(response.channelId,
                            response.appId, response.accessKey, response.streamName, response.extraData), false);
                } else {
                    MicController.this.onError(2);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                MicController.this.onError(2);
            }

            @Override
            public void onNetworkError() {
                MicController.this.onError(2);
            }
        });
    }

    @Override
    public void onMicStart() {
        // Adapter events that arrive before setMicCallback are dropped, because callback is still
        // null.
        if (callback != null) {
            callback.onMicStart();
        }
    }

    @Override
    public void onMicStop() {
        if (callback != null) {
            callback.onMicStop();
        }
    }

    @Override
    public void onError(int error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onVolumeChanged(List<MPVolumeLevel> speakers) {
        if (callback != null) {
            callback.onVolumeChanged(speakers);
        }
    }


}
