/*
 * Requests a view id for a short video with a GET. It passes the parsed VideoViewId, a failure
 * code or a network error on to a callback that may be absent.
 */
package com.zaltatro.fanxing.shortvideo.player.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.shortvideo.player.entity.VideoViewId;

/**
 * Asks for the view id of a viewing that starts with the given video; the callback gets the
 * parsed VideoViewId.
 */
public class VideoViewIdProtocol {
    private final Context context;

    public VideoViewIdProtocol(Context context) {
        this.context = context;
    }

    /**
     * The raw ResponseCallback is why the rawtypes and unchecked warnings are silenced. The inner
     * NetworkCallback is typed to VideoViewId, so its onSuccess gets the typed answer.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(String videoId, final ResponseCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://api.service.example/shortvideo/play/viewId")
                .get()
                .param("videoId", videoId)
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .execute(new NetworkCallback<VideoViewId>() {
                    @Override
                    public void onSuccess(VideoViewId data) {
                        // callback may be null, so each of the three forwards checks it first.
                        // With null, the request still runs and its outcome is dropped.
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error carries no data, so only the event itself is passed on.
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }
}
