/*
 * Fires a POST with how long one short video played and drops the reply.
 */
package com.zaltatro.fanxing.shortvideo.player.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Reports how long (seconds) a short video played; nothing waits for the answer.
 */
public class VideoPlayDurationProtocol {
    private final Context context;

    public VideoPlayDurationProtocol(Context context) {
        this.context = context;
    }

    /**
     * duration is boxed and sent as given, extra is passed through untouched, and kugouId is read
     * from UserSession at call time. A report of 15 goes out as duration 15, and the empty
     * onSuccess leaves the caller no result.
     */
    public void report(String videoId, int duration, String extra) {
        HttpClientFactory.newRequest()
                .url("https://api.service.example/shortvideo/play/duration")
                .post()
                .param("videoId", videoId)
                .param("duration", Integer.valueOf(duration))
                .param("extra", extra)
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }
}
