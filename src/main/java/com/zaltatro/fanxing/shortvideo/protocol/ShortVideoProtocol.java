package com.zaltatro.fanxing.shortvideo.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/** The play path of a short video, asked for by the video file's hash (answer as text). */
public class ShortVideoProtocol {
    private final Context context;

    public ShortVideoProtocol(Context context) {
        this.context = context;
    }

    public void requestPath(String hash, RequestCallback2 callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/shortvideo/video/path")
                .configKey(new FxConfigKey("api.fx.short_video_path"))
                .param("hash", hash)
                .execute(callback);
    }
}
