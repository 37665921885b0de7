/*
 * Loads, likes and deletes short-video comments through PlayerApiManager and turns the replies
 * into calls on the shared comment callback. Loading converts each SVComment into a
 * DynamicsCommentEntity and reports the total count. On a refresh it also broadcasts a
 * CommentSyncEvent with up to two preview comments over EventBus2, so other views can update. Like
 * and delete send the comment's special_child_id and id, then read small JSON replies. Load
 * replies are dropped once the screen is finishing or the request is cancelled; delete replies are
 * dropped once the screen is finishing.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.PagingRequest;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.number.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.CommentSyncEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.shortvideo.player.manager.PlayerApiManager;
import com.zaltatro.fanxing.shortvideo.player.entity.CommentCountEvent;
import com.zaltatro.fanxing.shortvideo.player.entity.SVComment;
import com.zaltatro.fanxing.shortvideo.player.entity.SVCommentListResult;
import com.zaltatro.fanxing.shortvideo.player.protocol.callback.ProtocolCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoCommentManager extends DynamicsCommentLoader {

    public ShortVideoCommentManager(Context context, DynamicsCommentCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadComments(String sourceId, String userId, final PagingRequest request) {
        // The userId argument is the id sent to requestList and carried in the count and sync
        // events; sourceId only fills each entity's second field. Pages hold 20 comments.
        final String dynamicId = userId;
        PlayerApiManager.getInstance(this.context.getApplicationContext())
                .requestList(dynamicId, request.getPage(), 20, new ProtocolCallback<SVCommentListResult>() {

                    // True when the screen is finishing or this page request was cancelled; every
                    // load branch checks it before touching the callback or posting events.
                    private boolean isStopped() {
                        boolean isFini = callback != null && callback.isFinishing2();

                        return isFini || request.isCancelled();
                    }

                    @Override
                    public void onNetworkError() {
                        if (isStopped()) {
                            return;
                        }
                        if (callback != null) {
                            // A network error reports code 0, an empty message and true for the
                            // first-page flag, whatever page was asked for; the server failure
                            // below passes false.
                            callback.onCommentsFailed(0, "", true);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        if (isStopped()) {
                            return;
                        }
                        if (callback != null) {
                            callback.onCommentsFailed(code, msg, false);
                        }
                    }

                    @Override
                    public void onSuccess(SVCommentListResult result) {
                        if (isStopped()) {
                            return;
                        }
                        // Only a non-empty list counts as data; a null result, a null list or an
                        // empty list takes the else branch below.
                        if (result != null && result.list != null && result.list.size() > 0) {
                            // A negative count is clamped to 0 before it reaches the callback and
                            // the CommentCountEvent.
                            if (result.count < 0) {
                                result.count = 0;
                            }
                            if (callback != null) {
                                callback.onCommentCountChanged(result.count);
                            }
                            EventBus2.getDefault().post(new CommentCountEvent(dynamicId, result.count));
                            /**
                             * 初始化评论列表时，填充备选数据
                             */
                            if (request.isRefresh()) {
                                // A preview is built only when both the count and the list cover
                                // it: with a count of 1 and two items, only the first preview is
                                // built. The previews' numeric fields are set to 0.
                                DynamicsDetailEntity.DynamicsComments firstComment = null;
                                DynamicsDetailEntity.DynamicsComments secondComment = null;
                                if (result.count > 0 && result.list != null && result.list.size() > 0) {
                                    SVComment data = result.list.get(0);
                                    firstComment = new DynamicsDetailEntity.DynamicsComments(0, data.id, String.valueOf(data.pid), data.user_id,
                                            data.user_name, data.content, 0, 0, data.puser,
                                            data.pcontent, 0);
                                }
                                if (result.count > 1 && result.list != null && result.list.size() > 1) {
                                    SVComment data = result.list.get(1);
                                    secondComment = new DynamicsDetailEntity.DynamicsComments(0, data.id, String.valueOf(data.pid), data.user_id,
                                            data.user_name, data.content, 0, 0, data.puser,
                                            data.pcontent, 0);
                                }
                                // The sync event is created with type 3 and carries the count, the
                                // id and both previews, either of which may be null.
                                CommentSyncEvent syncEvent = new CommentSyncEvent(3,
                                        result.count, dynamicId, firstComment, secondComment);
                                EventBus2.getDefault().post(syncEvent);
                            }
                            List<SVComment> list = result.list;
                            List<DynamicsCommentListEntity.DynamicsCommentEntity> comments = new ArrayList<>();
                            // Each item keeps its like state only when like data is present;
                            // otherwise it shows as not liked with 0 likes. String ids are
                            // converted with NumberFormatUtils.toLong.
                            for (SVComment data : list) {
                                DynamicsCommentListEntity.DynamicsCommentEntity entity = new DynamicsCommentListEntity.DynamicsCommentEntity(0, NumberFormatUtils.toLong(sourceId),
                                        data.user_name, NumberFormatUtils.toLong(data.id), data.user_pic, data.content,
                                        data.user_id, NumberFormatUtils.toLong(data.puser_id), data.puser,
                                        data.pid, data.pcontent, data.like != null ? data.like.haslike : false,
                                        data.like != null ? data.like.count : 0, data.addtime);
                                // Copied so that later like and delete calls can send it along
                                // with the comment id.
                                entity.special_child_id = data.special_child_id;
                                comments.add(entity);
                            }
                            if (callback != null) {
                                // The refresh flag tells the callback whether to treat this list
                                // as the first page.
                                callback.onCommentsLoaded(comments, request.isRefresh());
                            }
                        } else {
                            // An empty refresh resets the count to 0 and posts a sync event
                            // without previews; an empty later page only ends the list with null.
                            if (request.isRefresh()) {
                                if (callback != null) {
                                    callback.onCommentCountChanged(0);
                                }
                                CommentSyncEvent syncEvent = new CommentSyncEvent(3,
                                        0L, dynamicId, null);
                                EventBus2.getDefault().post(syncEvent);

                            }
                            if (callback != null) {
                                callback.onCommentsLoaded(null, request.isRefresh());
                            }
                        }

                    }
                });
    }

    /**
     * Reports the server's liked state only when the reply parses: err_code 0 means success and
     * islike 1 means liked, so {"err_code":0,"islike":1} gives onLikeResult(true, true, comment).
     * An empty reply returns with no callback. Parse errors, network errors and failures report
     * false, false. These callbacks check only for a null callback.
     */
    @Override
    public void likeComment(final DynamicsCommentListEntity.DynamicsCommentEntity comment) {
        PlayerApiManager.getInstance(this.context.getApplicationContext())
                .requestAction(comment.special_child_id, String.valueOf(comment.id), new NetworkCallback() {

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.optInt("err_code");
                            int isLiked = json.optInt("islike");
                            if (callback != null) {
                                if (code == 0) {
                                    callback.onLikeResult(true, isLiked == 1, comment);
                                } else {
                                    callback.onLikeResult(false, isLiked == 1, comment);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onLikeResult(false, false, comment);
                            }
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onLikeResult(false, false, comment);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        if (callback != null) {
                            callback.onLikeResult(false, false, comment);
                        }
                    }
                });
    }

    /**
     * A null comment returns at once; the request identifies the comment by its special_child_id
     * and id.
     */
    @Override
    public void deleteComment(final String sourceId, DynamicsCommentListEntity.DynamicsCommentEntity
            deleteComment, long userId) {
        if (deleteComment == null) {
            return;
        }
        PlayerApiManager.getInstance(context.getApplicationContext())
                .requestUpdate(deleteComment.special_child_id, String.valueOf(deleteComment.id), new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback == null || callback.isFinishing2()) {
                            return;
                        }
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(response);
                            int status = json.optInt("status");
                            // Only status 1 counts as deleted: it shows a toast and reports
                            // success with code 3. Any other status, an empty reply or bad JSON
                            // produces no callback and no toast.
                            if (status == 1) {
                                FxToast.show(context, "删除评论成功", 0);
                                callback.onDeleteResult(true, 3);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // Network errors reuse the failure path with code -1.
                        onFail(-1, "");
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        // A failure only shows a toast; in this class, onDeleteResult is called
                        // only from the success branch.
                        if (callback == null || callback.isFinishing2()) {
                            return;
                        }
                        FxToast.show(context, "删除评论失败", 0);
                    }
                });
    }
}
