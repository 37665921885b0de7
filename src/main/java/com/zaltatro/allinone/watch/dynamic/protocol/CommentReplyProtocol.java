/*
 * Posts one reply with the common params and hands the answer to the RequestCallback2.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 回复一条短视频评论：childId 为评论所属的视频，pid 与 commentId 为被回复的评论
 */
public class CommentReplyProtocol {

    private final Context context;

    public CommentReplyProtocol(Context context) {
        this.context = context;
    }

    /**
     * childId is sent as video_id, and pid and commentId go as separate params, so the caller
     * supplies both. The request is tagged with the context's class, or with null.
     */
    public void request(String childId, String content, String pid, String commentId, RequestCallback2 callback) {
        HttpClientFactory.create().url("https://service.example/mfx-shortvideo/comment/reply").post()
                .apiPath(VideoApiPaths.COMMENT_REPLY).withCommonParams()
                .addParam("video_id", childId)
                .addParam("content", content)
                .addParam("pid", pid)
                .addParam("comment_id", commentId)
                .tag(context != null ? context.getClass() : null)
                .execute(callback);
    }
}
