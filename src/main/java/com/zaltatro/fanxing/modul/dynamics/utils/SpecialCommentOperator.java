/*
 * Deletes a comment on short video, song, song sheet or radio dynamics through
 * DeleteCommentProtocol, and keeps the sending and replying inherited from NormalCommentOperator.
 * Each result shows a toast only while the callback exists and its page is still attached.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.allinone.watch.common.protocol.comment.DeleteCommentProtocol;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.RequestCallbacks;

/**
 * 特殊动态评论操作 <br/>
 * 当为短视频、歌曲、歌单、电台时，删除评论走此接口
 */
public class SpecialCommentOperator extends NormalCommentOperator {
    public SpecialCommentOperator(Context context, CommentCallback callback, CommentParams params) {
        super(context, callback, params);
    }

    @Override
    public void deleteComment(String contentId, final DynamicsCommentListEntity.DynamicsCommentEntity comment, long anchorId) {
        // comment must be non-null, since its id is read at once. params is never null because the
        // base constructor fills it, though topic and content may be null. Only success reaches
        // onCommentDeleted, with item state 3; failure and network error just show a toast.
        new DeleteCommentProtocol(context).request(contentId, comment.id, anchorId, params.topic, params.content, new RequestCallbacks.ResultCallback() {
            @Override
            public void onSuccess(String msg, long id) {
                if (callback == null || callback.isDetached()) {
                    return;
                }
                FxToast.show(context, "删除评论成功", Toast.LENGTH_SHORT);
                callback.onCommentDeleted(true, 3);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (callback == null || callback.isDetached()) {
                    return;
                }
                FxToast.show(context, "删除评论失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onNetworkError() {
                if (callback == null || callback.isDetached()) {
                    return;
                }
                FxToast.show(context, "删除评论失败", Toast.LENGTH_SHORT);
            }
        });
    }
}
