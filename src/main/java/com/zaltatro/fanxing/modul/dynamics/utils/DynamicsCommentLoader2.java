/*
 * Loads pages of comments from the MV comment service and adapts them to the dynamics comment
 * callback inherited from DynamicsCommentLoader. Each page goes through three steps: the list
 * request, a second request asking which of those comments the user has supported, and then
 * conversion to DynamicsCommentEntity and delivery. The first page also posts a CommentSyncEvent
 * carrying the total and up to two leading comments. A failed support-state request still delivers
 * the list. Liking goes through the support protocol, and deleting does nothing.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.PagingRequest;
import com.zaltatro.fanxing.allinone.common.utils.number.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.network.HttpCallbacks.TotalListCallback;
import com.zaltatro.fanxing.allinone.network.HttpCallbacks.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.network.HttpCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.CommentSyncEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity.DynamicsCommentEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing2.allinone.watch.mv.entity.MvComment;
import com.zaltatro.fanxing2.allinone.watch.mv.protocol.MvCommentListProtocol;
import com.zaltatro.fanxing2.allinone.watch.mv.protocol.MvCommentSupportProtocol;
import com.zaltatro.fanxing2.allinone.watch.mv.protocol.MvCommentSupportStateProtocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicsCommentLoader2 extends DynamicsCommentLoader {

    public DynamicsCommentLoader2(Context context, DynamicsCommentCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadComments(final String type, final String id, final PagingRequest request) {
        // The id is parsed to a number for the MV service. type is not sent; it is carried through
        // to the converted entities. The list callback is built with the "total" and "commentList"
        // field names.
        MvCommentListProtocol protocol = new MvCommentListProtocol(context);
        protocol.requestCommentList(true, NumberFormatUtils.parseNumber(id), request.getPage(), request.getPageSize(), new TotalListCallback<MvComment>("total", "commentList") {
            @Override
            public void onSuccess(int allCommentNum, List<MvComment> commentList) {
                // A null list ends here with no callback. An empty list is reported as a null
                // page, and isFirstPage tells the UI whether this was a refresh.
                if (commentList != null) {
                    if (commentList == null || commentList.isEmpty()) {
                        if (callback != null && !callback.isFinishing2()) {
                            callback.onCommentsLoaded(null, request.isFirstPage());
                        }
                        return;
                    }
                    //加载点赞状态
                    requestSupportStatus(context, type, id, commentList, allCommentNum, request);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null && !callback.isFinishing2()) {
                    // Network errors report code 0 with an empty message and the flag true; server
                    // failures pass the flag false.
                    callback.onCommentsFailed(0, "", true);
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (callback != null && !callback.isFinishing2()) {
                    callback.onCommentsFailed(code, msg, false);
                }
            }
        });
    }

    //点赞
    @Override
    public void likeComment(final DynamicsCommentEntity comment) {
        MvCommentSupportProtocol protocol = new MvCommentSupportProtocol(context);
        // Success reports (true, true) and both failure paths report (false, true), so only the
        // first flag tells the outcomes apart. Failures are delivered even while isFinishing2 is
        // true, but success is not.
        protocol.support(comment.id, new NetworkCallback() {
            @Override
            public void onSuccess(String json) {
                if (callback != null && !callback.isFinishing2()) {
                    callback.onLikeResult(true, true, comment);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onLikeResult(false, true, comment);
                }
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                if (callback != null) {
                    callback.onLikeResult(false, true, comment);
                }
            }
        });
    }

    @Override
    public void deleteComment(String commentType, DynamicsCommentEntity comment, long userKugouId) {
        //无操作
    }

    //请求点赞的状态
    private void requestSupportStatus(Context context, final String type, final String id, final List<MvComment> commentList, final int allCommentNum, final PagingRequest request) {
        // The callback keeps this same list object, so the supported flags are set in place on the
        // MvComment items that are converted later.
        final List<MvComment> tmpMvCommentList = commentList;
        //评论ID数组
        long[] commentIDArray = new long[commentList.size()];
        // Ids are sent in list order, but the reply is matched by key, not by position.
        for (int i = 0; i < commentList.size(); i++) {
            commentIDArray[i] = commentList.get(i).commentId;
        }

        //请求
        MvCommentSupportStateProtocol protocol = new MvCommentSupportStateProtocol(context);
        protocol.querySupportState(LoginUser.getUserId(), commentIDArray, new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // While the UI is finishing, the reply is dropped and no list or sync event is
                // sent. A null callback does not stop this path, so the sync event can still be
                // posted.
                if (callback != null && callback.isFinishing2()) {
                    return;
                }

                if (json != null) {
                    try {
                        // Each key is a comment id, and only the value 1 marks a comment as
                        // supported. For example, {"101":1,"102":0} marks only the comment whose
                        // commentId is 101 and leaves the others as parsed.
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // getInt throws JSONException for a non-numeric value. That stops the
                            // loop, but the finally block still delivers the list with whatever
                            // was marked so far.
                            if (json.getInt(key) != 1) {
                                continue;
                            }

                            //更新点赞状态
                            ListIterator<MvComment> ite = tmpMvCommentList.listIterator();
                            // There is no break, so every list entry with a matching id is marked.
                            // The cost is keys times comments.
                            while (ite.hasNext()) {
                                MvComment dynamicsDetailEntity = ite.next();
                                if (dynamicsDetailEntity == null) {
                                    continue;
                                } else if (!key.equals("" + dynamicsDetailEntity.commentId)) {
                                    continue;
                                }
                                dynamicsDetailEntity.setSupported(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        notifyCommentResult(type, id, tmpMvCommentList, allCommentNum, request);
                    }

                } else {
                    notifyCommentResult(type, id, tmpMvCommentList, allCommentNum, request);
                }

            }

            @Override
            public void onNetworkError() {
                // A failed state query still delivers the comments, with their supported flags
                // left as parsed.
                notifyCommentResult(type, id, tmpMvCommentList, allCommentNum, request);
            }

            @Override
            public void onFail(Integer errorCode,  String msg) {
                notifyCommentResult(type, id, tmpMvCommentList, allCommentNum, request);
            }
        });

    }

    //通知界面评论列表结果
    private void notifyCommentResult(String commentType, String id, List<MvComment> commentList, int tc, PagingRequest request) {
        // tc is the total from the list response, not the size of this page.
        List<DynamicsCommentEntity> list = toCommentEntities(commentType, id, commentList);

        //同步评论
        if (request.isFirstPage()) {
            //通知外部评论数据
            DynamicsDetailEntity.DynamicsComments item;
            DynamicsDetailEntity.DynamicsComments reply;

            // The first comment becomes item, with a last argument of 1L, and the second becomes
            // reply, with 0L. On a one-comment page reply is null, and on an empty page both are
            // null.
            if (list != null && list.size() > 0) {
                DynamicsCommentEntity en = list.get(0);
                item = new DynamicsDetailEntity.DynamicsComments(0L, String.valueOf(en.id), String.valueOf(en.atId),
                        en.kugouId, en.nickName, en.content, en.addTime, en.followKugouId, en.followNickName, en.followContent, 1L);
            } else {
                item = null;
            }

            if (list != null && list.size() > 1) {
                DynamicsCommentEntity en = list.get(1);
                reply = new DynamicsDetailEntity.DynamicsComments(0L, String.valueOf(en.id), String.valueOf(en.atId),
                        en.kugouId, en.nickName, en.content, en.addTime, en.followKugouId, en.followNickName, en.followContent, 0L);
            } else {
                reply = null;
            }

            // Posted before the callback and regardless of isFinishing2, so subscribers get the
            // total and preview even while this screen is closing.
            CommentSyncEvent event = new CommentSyncEvent(2, tc, id, item, reply);
            EventBus2.getInstance().post(event);
        }

        if (callback != null && !callback.isFinishing2()) {
            // The count is sent before the list, and both are skipped while finishing.
            callback.onCommentCountChanged(tc);
            callback.onCommentsLoaded(list, request.isFirstPage());
        }
    }


    //DynamicsCommentEntity与MvComment的转换
    private List<DynamicsCommentEntity> toCommentEntities(String type, String special_child_id, List<MvComment> commentList) {
        List<DynamicsCommentEntity> resultList = new ArrayList<>();
        for (MvComment e : commentList) {
            // commentTime goes through integer division by 1000, so 1700 becomes 1. type is parsed
            // to a number, supportNum is cast to int, and the last field is always empty.
            DynamicsCommentEntity nt = new DynamicsCommentEntity(e.commentTime / 1000,
                    NumberFormatUtils.parseNumber(type),
                    e.nickName,
                    e.commentId,
                    e.userLogo,
                    e.content,
                    e.userId,
                    e.replyUserId,
                    e.replyNickName,
                    e.replyCommentId,
                    e.replyContent,
                    e.isSupported(),
                    (int) e.supportNum,
                    ""
            );
            // Every converted entity is tagged with the dynamic id that was requested.
            nt.special_child_id = special_child_id;
            resultList.add(nt);
        }
        return resultList;
    }

}
