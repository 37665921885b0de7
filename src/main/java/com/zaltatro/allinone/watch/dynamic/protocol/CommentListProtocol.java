/*
 * The request time is stamped on the callback just before the GET starts, and the callback then
 * receives the parsed page. The outer class can write the callback's private timestamp because the
 * callback type is nested inside it.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 一页短视频评论：按页码与每页条数取，结果解析成回调的类型参数
 */
public class CommentListProtocol {

    /** 结果回调；getLastUpdateTime 为这次请求发出的时间 */
    public abstract static class ResultCallback<T> extends RequestCallback<T> {
        /**
         * Only request writes this, once per call, so a callback reused for several requests keeps
         * the latest start time.
         */
        private long lastUpdateTime;

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }
    }

    private final Context context;

    public CommentListProtocol(Context context) {
        this.context = context;
    }

    public <T> void request(String videoId, int page, int pageSize, ResultCallback<T> callback) {
        callback.lastUpdateTime = System.currentTimeMillis();
        // page and pageSize are sent unchanged as page and pagesize. The request is tagged with
        // the context's class, or with null when there is no context.
        HttpClientFactory.create().url("https://service.example/mfx-shortvideo/comment/list").get()
                .apiPath(VideoApiPaths.COMMENT_LIST).withCommonParams()
                .addParam("video_id", videoId)
                .addParam("page", page)
                .addParam("pagesize", pageSize)
                .tag(context != null ? context.getClass() : null)
                .execute(callback);
    }
}
