/*
 * Sends a comment or a reply on a normal dynamic through the reply protocol, reports the result to
 * the inherited callback, and after a success reloads the comment page the caller passed in.
 * replyToComment only stores the target; the next sendComment reads it, and a successful post
 * clears it. Every response handler first checks isGone, so nothing reaches a callback that is
 * missing or detached. deleteComment sends the delete request and reports success to the callback.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.DynamicReplyProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.DynamicsCommentDeleteProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.DynamicsCommentListProtocol;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 普通动态的评论操作：发送（或回复 replyToComment 选中的评论）、删除，发送成功后重新拉取给定的评论页。
 * params.sourceId 为动态主人的酷狗 id。
 */
public class NormalCommentOperator extends CommentOperator {

    /** The comment that the next sendComment answers; null for a top-level comment. */
    protected DynamicsCommentListEntity.DynamicsCommentEntity replyTarget;

    public NormalCommentOperator(Context context, CommentCallback callback, CommentParams params) {
        super(context, callback, params);
    }

    private boolean isGone() {
        return callback == null || callback.isDetached();
    }

    @Override
    public void sendComment(final String content, final String contentId, final BasePageDelegate.ListRequest request) {
        // Taken once when sending, so a replyToComment during the request does not change whom
        // this post answers or the fields copied into it.
        final DynamicsCommentListEntity.DynamicsCommentEntity target = replyTarget;
        // 0 as the parent id sends a top-level comment; otherwise the target's id makes it a
        // reply.
        new DynamicReplyProtocol(context).submit(contentId, params.sourceId, target == null ? 0 : target.id, content,
                new BeanFanCallback() {
                    @Override
                    public void onStart() {
                        if (isGone()) {
                            return;
                        }
                        FxToast.show(context, "网络异常，评论失败", Toast.LENGTH_SHORT);
                        callback.onCommentPosted(false, false, null);
                    }

                    @Override
                    public void onResult(String json, long time) {
                        if (isGone()) {
                            return;
                        }
                        // Cleared only on success, so after a failed reply the same target is
                        // still set for the next send.
                        replyTarget = null;
                        // The posted comment is built locally from the sent text, the session user
                        // and the response time, and is handed to the callback before the reload
                        // starts.
                        DynamicsCommentListEntity.DynamicsCommentEntity posted = new DynamicsCommentListEntity.DynamicsCommentEntity();
                        posted.content = content;
                        posted.kugouId = UserSession.getKugouId();
                        posted.nickName = UserSession.getUserNickname();
                        posted.addTime = time;
                        // For a reply, the parent's id, author, nickname and text are copied in so
                        // the new comment carries what it answers.
                        if (target != null) {
                            posted.atId = target.id;
                            posted.followKugouId = target.kugouId;
                            posted.followNickName = target.nickName;
                            posted.followContent = target.content;
                        }
                        callback.onCommentPosted(true, false, posted);
                        // The reload is skipped without a request or when the caller has canceled
                        // it.
                        if (request != null && !request.isCanceled()) {
                            loadComments(contentId, request);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (isGone()) {
                            return;
                        }
                        // The server's message is shown when there is one, otherwise a general
                        // failure text.
                        FxToast.show(context, errorMsg == null || errorMsg.length() == 0 ? "评论失败" : errorMsg, Toast.LENGTH_SHORT);
                        callback.onCommentPosted(false, false, null);
                    }
                }, LiveRoomConfig.getCurrentRoomId());
    }

    private void loadComments(String contentId, final BasePageDelegate.ListRequest request) {
        new DynamicsCommentListProtocol(context).requestCommentList(request.isRefresh(), contentId, request.getPage(),
                new BeanFanCallback.ObjectCallback<DynamicsCommentListEntity>() {
                    @Override
                    public void onObjectResult(DynamicsCommentListEntity result, long time) {
                        // A request canceled while loading is dropped here, so a stale page never
                        // reaches the callback.
                        if (isGone() || request.isCanceled()) {
                            return;
                        }
                        if (result == null) {
                            // A null result is reported as failure code 200001 with an empty
                            // message.
                            callback.onRequestFailed(200001, "", request.isRefresh());
                            return;
                        }
                        // More pages follow while the current page is below the total, e.g. page 2
                        // of 3 gives true and page 3 of 3 false.
                        callback.onCommentsLoaded(result.list, result.currentPageNum < result.totalPage, request.isRefresh());
                        callback.onTotalChanged((int) result.totalNum);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (!isGone()) {
                            callback.onRequestFailed(errorCode, errorMsg, request.isRefresh());
                        }
                    }

                    @Override
                    public void onStart() {
                        if (!isGone()) {
                            callback.onRequestFailed(-1, "", request.isRefresh());
                        }
                    }
                });
    }

    @Override
    public void deleteComment(String contentId, DynamicsCommentListEntity.DynamicsCommentEntity comment, long anchorUserId) {
        // comment must not be null, since its id is read before the request is sent; anchorUserId
        // goes to the protocol as is.
        new DynamicsCommentDeleteProtocol(context).deleteComment(contentId, comment.id, anchorUserId, new BeanFanCallback() {
            @Override
            public void onStart() {
                if (!isGone()) {
                    FxToast.show(context, "删除评论失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResult(String json, long time) {
                if (isGone()) {
                    return;
                }
                FxToast.show(context, "删除评论成功", Toast.LENGTH_SHORT);
                callback.onCommentDeleted(true, 3);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!isGone()) {
                    // A failed delete is only shown as a toast; the callback is not told.
                    FxToast.show(context, "删除评论失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void replyToComment(DynamicsCommentListEntity.DynamicsCommentEntity comment) {
        replyTarget = comment;
    }
}
