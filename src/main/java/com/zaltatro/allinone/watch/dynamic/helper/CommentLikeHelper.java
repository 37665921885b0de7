/*
 * Keeps one instance per process, built on the first getInstance from the application context, so
 * it never holds an Activity. like posts through the shared HTTP client and returns the raw result
 * to the caller's callback. showErrorTip toasts with the stored context. loadComments is static
 * and needs no instance: each call creates a new CommentListProtocol for the given activity.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.allinone.watch.dynamic.protocol.CommentListProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 短视频评论的读取与点赞，以及评论类请求失败时的提示
 */
public class CommentLikeHelper {

    private static CommentLikeHelper instance;

    private final Context context;

    private CommentLikeHelper(Context context) {
        this.context = context;
    }

    /**
     * synchronized so two threads cannot each create an instance. Later calls ignore their context
     * argument.
     */
    public static synchronized CommentLikeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CommentLikeHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static <T> void loadComments(Activity activity, String videoId, int page, int pageSize,
                                        CommentListProtocol.ResultCallback<T> callback) {
        new CommentListProtocol(activity).request(videoId, page, pageSize, callback);
    }

    /** 对评论点赞或取消点赞（服务端切换状态），回调拿到含 err_code 与 islike 的原文 */
    public void like(String childId, String commentId, RequestCallback2 callback) {
        // childId is sent as video_id, so callers pass the video's id here, with the common
        // parameters added to every request.
        HttpClientFactory.create().url("https://service.example/mfx-shortvideo/comment/like").post()
                .apiPath(VideoApiPaths.COMMENT_LIKE).withCommonParams()
                .addParam("video_id", childId)
                .addParam("comment_id", commentId)
                .execute(callback);
    }

    public void showErrorTip(int errorCode) {
        // The code is appended in parentheses so users can quote it; for example, 500 gives
        // "(500)".
        FxToast.show(context, "操作失败，请稍后重试(" + errorCode + ")", 0);
    }
}
