/*
 * Fires a POST that records one play of a short video and drops the reply.
 */
package com.zaltatro.fanxing.shortvideo.player.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Reports a play of a short video (its kind in statType) under the viewing's view id; nothing
 * waits for the answer.
 */
public class ShortVideoPlayReporter {
    private final Context context;

    public ShortVideoPlayReporter(Context context) {
        this.context = context;
    }

    /**
     * statType and the user's id are boxed for param, and kugouId is read from UserSession on each
     * call. The empty onSuccess discards the answer and nothing is returned, so the caller has
     * nothing to wait on.
     */
    public void report(String videoId, int statType, String viewId) {
        HttpClientFactory.newRequest()
                .url("https://api.service.example/shortvideo/play/report")
                .post()
                .param("videoId", videoId)
                .param("type", Integer.valueOf(statType))
                .param("viewId", viewId)
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }
}
