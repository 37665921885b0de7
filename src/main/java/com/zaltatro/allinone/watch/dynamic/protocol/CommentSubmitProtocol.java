/*
 * Posts the video id and the comment text with the common params, tagged with the constructor
 * context's class, or with null when that context is null.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 给一条短视频发评论；回调拿到服务端返回的原文（含 err_code）
 */
public class CommentSubmitProtocol {

    private final Context context;

    public CommentSubmitProtocol(Context context) {
        this.context = context;
    }

    /**
     * content is sent exactly as given; no length or empty check happens here.
     */
    public void request(String videoId, String content, RequestCallback2 callback) {
        HttpClientFactory.create().url("https://service.example/mfx-shortvideo/comment/add").post()
                .apiPath(VideoApiPaths.COMMENT_SUBMIT).withCommonParams()
                .addParam("video_id", videoId)
                .addParam("content", content)
                .tag(context != null ? context.getClass() : null)
                .execute(callback);
    }
}
