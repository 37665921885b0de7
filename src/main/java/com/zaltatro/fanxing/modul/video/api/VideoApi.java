/*
 * Wraps the short-video network calls: like state, liking, comments, video info, watch-time
 * reporting, the gift list, the gift rank and gift sending. Each call starts one asynchronous
 * request and turns its result into the listener interfaces declared at the bottom. Most methods
 * build the request themselves with HttpClientFactory. Comment loading, submitting and replying,
 * video info, watch time and gift sending go through protocol, reporter or sender helpers instead.
 * The class keeps no state, so every call stands alone. Every wrapping callback checks its
 * listener for null, and several methods return early on bad input without firing any callback.
 */
package com.zaltatro.fanxing.modul.video.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGetAllGiftListEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftRankSimpleEntity;
import com.zaltatro.allinone.watch.dynamic.helper.CommentLikeHelper;
import com.zaltatro.allinone.watch.dynamic.helper.WatchTimeReporter;
import com.zaltatro.allinone.watch.dynamic.protocol.CommentListProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.CommentReplyProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.CommentSubmitProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.VideoInfoProtocol;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.gift.core.sender.GiftSender;
import com.zaltatro.fanxing.allinone.watch.gift.core.sender.StarGiftSender;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.shortvideo.player.entity.SVComment;
import com.zaltatro.fanxing.shortvideo.player.entity.SVCommentListResult;

/**
 * 视频相关的网络请求
 */
public class VideoApi {

    /**
     * 检查视频是否已点赞
     */
    public void checkLiked(final String videoId, final CheckLikeListener listener) {
        // Asks the server whether the current user has liked videoId. The like requests in this
        // class set mode 0 and the common params; the delete and gift requests add the common
        // params without setting a mode.
        final String url = "http://api.example/mfx-shortvideo/video/is-like";
        HttpClientFactory.create().url(url)
                .withCommonParams().setMode(0)
                .addParam("video_id", videoId)
                .apiPath(VideoApiPaths.VIDEO_IS_LIKE)
                .execute(new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty body ends the call silently: the listener gets neither
                        // onCheckResult nor onCheckFailed, so a caller must not wait for one.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        if (listener != null) {
                            boolean like = false;
                            try {
                                // Boolean(String) yields true only for the text "true" in any
                                // letter case, so a body such as "1" or a JSON object reads as not
                                // liked.
                                like = new Boolean(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listener.onCheckResult(like, videoId);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        if (listener != null) {
                            listener.onCheckFailed(false, errorCode, message);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            // A network error is also reported with isNetworkError false; only
                            // code -1 and the fixed message set it apart from a server failure.
                            listener.onCheckFailed(false, -1, "网络异常");
                        }
                    }
                });
    }

    /**
     * 点赞视频（flag 为 0）
     */
    public void likeVideo(final String videoId, final LikeResultListener listener) {
        // Sends a like with flag 0, plus client version, uuid and mid from AppFacade. The response
        // body is never read, so success only means the request did not fail.
        final String url = "http://api.example/mfx-shortvideo/video/v2/like";
        HttpClientFactory.create().url(url)
                .withCommonParams().setMode(0)
                .addParam("video_id", videoId)
                .addParam("flag", Integer.valueOf(0))
                .addParam("clientver", String.valueOf(AppFacade.getClientVersion()))
                .addParam("uuid", AppFacade.getUuid())
                .addParam("mid", AppFacade.getMid())
                .apiPath(VideoApiPaths.VIDEO_LIKE)
                .execute(new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onLikeSuccess(videoId);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        if (listener != null) {
                            listener.onLikeError(false, errorCode, message);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            // As in checkLiked, a network error arrives with the flag false and
                            // code -1.
                            listener.onLikeError(false, -1, "网络异常");
                        }
                    }
                });
    }

    /**
     * 点赞视频，成功时把 like 原样回调给监听器
     */
    public void likeVideoAndNotify(final String videoId, final boolean like,
                                  final LikeStateListener listener) {
        // Uses the same endpoint and apiPath as likeVideo, but without the flag parameter. The
        // like argument is only handed back to onLikeChanged on success, and the response body is
        // not read, so the listener gets the state the caller passed in.
        final String url = "http://api.example/mfx-shortvideo/video/v2/like";
        HttpClientFactory.create().url(url)
                .withCommonParams().setMode(0)
                .addParam("video_id", videoId)
                .addParam("clientver", String.valueOf(AppFacade.getClientVersion()))
                .addParam("uuid", AppFacade.getUuid())
                .addParam("mid", AppFacade.getMid())
                .apiPath(VideoApiPaths.VIDEO_LIKE)
                .execute(new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onLikeChanged(videoId, like);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        if (listener != null) {
                            listener.onLikeFailed(false, errorCode, message);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            listener.onLikeFailed(false, -1, "网络异常");
                        }
                    }
                });
    }

    /**
     * 加载视频评论
     */
    public void loadComments(final Activity activity, final String videoId,
                             final int page, final int pageSize,
                             final CommentListListener listener) {
        // Paging goes to CommentLikeHelper with page and pageSize unchanged. getLastUpdateTime()
        // is resolved on the protocol callback, since VideoApi declares no such method, so success
        // and failure alike hand the listener that value.
        CommentLikeHelper.loadComments(activity, videoId, page, pageSize,
                new CommentListProtocol.ResultCallback<SVCommentListResult>() {
                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            // Network errors here use code -999 with isNetworkError false. The
                            // video-info, reply and gift methods below pair -999 with true.
                            listener.onCommentsFailed(false, -999, "网络错误",
                                    getLastUpdateTime());
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        if (listener != null) {
                            listener.onCommentsFailed(false, errorCode, message,
                                    getLastUpdateTime());
                        }
                    }

                    @Override
                    public void onSuccess(SVCommentListResult data) {
                        if (listener != null) {
                            listener.onCommentsLoaded(data, getLastUpdateTime());
                        }
                    }
                });
    }

    public void submitComment(final Context context, final String videoId,
                              final String commentText,
                              final NetworkCallbacks.RequestCallback2 callback) {
        // A new CommentSubmitProtocol is built on every call. The caller's callback gets the
        // outcome directly, with no listener translation and no input checks in this method.
        CommentSubmitProtocol request = new CommentSubmitProtocol(context);
        request.request(videoId, commentText, callback);
    }

    /**
     * videoId 或 hashId 为空时不发起请求
     */
    public void requestVideoInfo(final Context context,
                                  final String videoId, final String hashId,
                                  final VideoInfoListener listener) {
        // After this early return the listener is never called, so callers must not wait for a
        // result.
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(hashId)) {
            return;
        }

        VideoInfoProtocol request = new VideoInfoProtocol(context);
        request.request(videoId, hashId, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    // Success hands back the raw response text with both ids, and the listener
                    // does the parsing.
                    listener.onVideoInfoLoaded(videoId, hashId, response);
                }
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                if (listener != null) {
                    listener.onVideoInfoFailed(false, errorCode, message);
                }
            }

            @Override
            public void onNetworkError() {
                if (listener != null) {
                    listener.onVideoInfoFailed(true, -999, "网络异常");
                }
            }
        });
    }

    public void reportWatchTime(String videoId, int startTime, long endTime,
                               String action) {
        // Fire-and-forget: a new reporter per call, with null as its last constructor argument,
        // and no result reaches the caller.
        WatchTimeReporter reporter = new WatchTimeReporter(videoId, startTime, endTime, action, null);
        reporter.report();
    }

    /**
     * 回复评论
     */
    public void replyComment(final Context context,
                               final String videoId, final SVComment replyComment,
                                final String replyContent,
                                final ReplyListener listener) {
        // A null target comment or empty reply text ends the call with no listener callback.
        if (replyComment == null || TextUtils.isEmpty(replyContent)) {
            return;
        }

        CommentReplyProtocol request = new CommentReplyProtocol(context);
        // The reply is addressed through the target comment: its special_child_id, its pid as a
        // string, and its id, in that order. videoId is not sent; it is only echoed back to
        // onReplySuccess along with the content and the target comment.
        request.request(replyComment.special_child_id, replyContent,
                String.valueOf(replyComment.pid), replyComment.id,
                new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onReplySuccess(videoId, replyContent, replyComment,
                                    response);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        if (listener != null) {
                            listener.onReplyFailed(false, errorCode, message);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            listener.onReplyFailed(true, -999, "网络异常");
                        }
                    }
                });
    }

    /**
     * 删除评论；回调拿到服务端原文
     */
    public void deleteComment(Context context, String videoId, String commentId,
                              com.zaltatro.fanxing.allinone.network.callback.RequestCallback2 callback) {
        // Unlike the other calls, this one POSTs, and the caller's callback is passed straight
        // through with no listener wrapping. The request is tagged with the context's class, so a
        // null context throws before anything is sent.
        HttpClientFactory.create().url("https://api.example/mfx-shortvideo/comment/delete").post()
                .withCommonParams()
                .addParam("video_id", videoId)
                .addParam("comment_id", commentId)
                .apiPath(VideoApiPaths.COMMENT_DELETE)
                .tag(context.getClass())
                .execute(callback);
    }

    /**
     * 加载礼物列表
     */
    public void loadGiftList(Activity activity, GiftListListener listener) {
        // A null or finishing activity ends the call with no callback. Otherwise the request is
        // tagged with the activity's class.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        HttpClientFactory.create()
                .url("https://service.example/fxservice/offline_content/gift/giftList")
                .apiPath(ApiPaths.GIFT_LIST)
                .withCommonParams()
                .tag(activity.getClass())
                .execute(new NetworkCallbacks.RequestCallback<DynamicGetAllGiftListEntity>() {
                    @Override
                    public void onSuccess(DynamicGetAllGiftListEntity data) {
                        // Success goes through the anonymous class's private helper, which only
                        // forwards the entity to the listener.
                        handleGiftList(data);
                    }

                    private void handleGiftList(DynamicGetAllGiftListEntity entity) {
                        if (listener != null) {
                            listener.onGiftListLoaded(entity);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        if (listener != null) {
                            listener.onGiftListFailed(false, errorCode, message);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            listener.onGiftListFailed(true, -999, "网络异常");
                        }
                    }
                });
    }

    /**
     * 加载礼物排行榜
     */
    public void loadGiftRank(Activity activity, String videoId,
                             GiftRankListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Requests the simple gift rank of one video with type fixed to "1". Apart from these
        // parameters it follows loadGiftList, including the silent return above.
        HttpClientFactory.create()
                .url("https://service.example/fxservice/offline_content/gift/giftRankSimple")
                .addParam("videoId", videoId)
                .addParam("type", "1")
                .withCommonParams()
                .tag(activity.getClass())
                .apiPath(ApiPaths.GIFT_RANK_SIMPLE)
                .execute(new NetworkCallbacks.RequestCallback<DynamicGiftRankSimpleEntity>() {
                    @Override
                    public void onSuccess(DynamicGiftRankSimpleEntity data) {
                        handleGiftRank(data);
                    }

                    private void handleGiftRank(DynamicGiftRankSimpleEntity entity) {
                        if (listener != null) {
                            listener.onGiftRankLoaded(entity);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        if (listener != null) {
                            listener.onGiftRankFailed(false, errorCode, message);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            listener.onGiftRankFailed(true, -999, "网络异常");
                        }
                    }
                });
    }

    /**
     * 赠送礼物
     */
    public void sendGift(Activity activity, int giftId, int giftCount,
                        long starId, long roomId, boolean isStar,
                        final String commentId,
                         long sourceType, long sendSourceType,
                        final SendGiftListener listener) {
        // Same silent return as the gift-list calls. isStar picks StarGiftSender over GiftSender,
        // and both get the activity and its class. The sender takes sendSourceType before
        // sourceType, the reverse of this method's parameter order.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        (isStar ? new StarGiftSender(activity, activity.getClass())
                : new GiftSender(activity, activity.getClass()))
                .send(sendSourceType, sourceType, giftId, giftCount,
                starId, roomId, commentId, new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            // onGiftSent reports the giftCount the caller asked for, not a count
                            // read from the response.
                            listener.onGiftSent(response, giftCount);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String message) {
                        if (listener != null) {
                            listener.onGiftFailed(false, code, message);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            listener.onGiftFailed(true, -999, "网络异常");
                        }
                    }
                });
    }

    /**
     * 检查视频点赞状态监听器
     */
    public interface CheckLikeListener {
        void onCheckResult(boolean isLiked, String videoId);
        /**
         * checkLiked calls this with isNetworkError false for every failure, network errors
         * included.
         */
        void onCheckFailed(boolean isNetworkError, int errorCode,
                           String message);
    }

    /**
     * 点赞结果监听器
     */
    public interface LikeResultListener {
        void onLikeSuccess(String videoId);
        /**
         * likeVideo reports network errors here with the flag false and code -1.
         */
        void onLikeError(boolean isNetworkError, int errorCode,
                          String message);
    }

    /**
     * 点赞状态改变监听器
     */
    public interface LikeStateListener {
        void onLikeChanged(String videoId, boolean isLiked);
        /**
         * Gets the same false/-1 pairing for network errors as the other like listeners.
         */
        void onLikeFailed(boolean isNetworkError, int errorCode,
                          String message);
    }

    /**
     * 评论列表结果监听器
     */
    public interface CommentListListener {
        void onCommentsLoaded(SVCommentListResult data,
                              long updateTime);
        /**
         * updateTime is the protocol callback's last update time, passed on failure as well as
         * success.
         */
        void onCommentsFailed(boolean isNetworkError, int errorCode,
                              String message, long updateTime);
    }

    public interface VideoInfoListener {
        void onVideoInfoLoaded(String videoId, String hashId,
                               String response);
        /**
         * isNetworkError is true only on the network-error path, which always uses code -999.
         */
        void onVideoInfoFailed(boolean isNetworkError, int errorCode,
                              String message);
    }

    /**
     * 礼物列表监听器
     */
    public interface GiftListListener {
        void onGiftListLoaded(DynamicGetAllGiftListEntity data);
        /**
         * The flag is true only for network errors, with code -999; server failures pass false and
         * the server's code.
         */
        void onGiftListFailed(boolean isNetworkError, int errorCode,
                             String message);
    }

    /**
     * 礼物排行监听器
     */
    public interface GiftRankListener {
        void onGiftRankLoaded(DynamicGiftRankSimpleEntity data);
        void onGiftRankFailed(boolean isNetworkError, int errorCode,
                             String message);
    }

    /**
     * 赠送礼物结果监听器
     */
    public interface SendGiftListener {
        void onGiftSent(String response, int sendCount);
        /**
         * sendCount is the count requested in sendGift, echoed back unchanged.
         */
        void onGiftFailed(boolean isNetworkError, int errorCode,
                           String message);
    }

    /**
     * 回复评论监听器
     */
    public interface ReplyListener {
        void onReplySuccess(String videoId, String replyContent,
                   SVComment replyComment, String result);
        /**
         * True only for network errors, paired with code -999.
         */
        void onReplyFailed(boolean isNetworkError, int errorCode,
                          String message);
    }
}
