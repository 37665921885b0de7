/*
 * Posts a new MV comment. The mode fixed at construction chooses both the endpoint and whether
 * replyCommentId is sent, so one instance always posts the same kind of comment.
 */
package com.zaltatro.fanxing2.allinone.watch.mv.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a comment on an MV. Mode 1 answers the comment replyCommentId; mode 0 is a top-level
 * comment.
 */
public class MvCommentProtocol extends BaseHttpProtocol {

    private final int mode;

    public MvCommentProtocol(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public void submit(long mvId, String content, long replyCommentId, int source, JsonHttpCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("mvId", mvId);
            params.put("content", content);
            params.put("source", source);
            // In any mode other than 1, replyCommentId is dropped, so a top-level comment may pass
            // 0 for it.
            if (mode == 1) {
                params.put("replyCommentId", replyCommentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every mode other than 1 goes to the add endpoint, not only mode 0.
        requestPost(mode == 1 ? "https://api.service.example/mfx-mv/comment/reply"
                : "https://api.service.example/mfx-mv/comment/add", params, callback);
    }
}
