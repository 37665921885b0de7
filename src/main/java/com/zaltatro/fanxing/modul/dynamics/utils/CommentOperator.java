package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;

import java.util.List;

/**
 * 封装动态评论的发送、删除等功能
 */
public abstract class CommentOperator {

    /**
     * Implemented by the hosting page. Operators check isDetached before touching UI, since
     * responses can arrive after the page is gone.
     */
    public interface CommentCallback {

        /**
         * 是否已分离页面
         */
        boolean isDetached();

        /**
         * 请求成功回调
         */
        void onCommentsLoaded(List<DynamicsCommentListEntity.DynamicsCommentEntity> comments, boolean hasMore, boolean isRefresh);

        /**
         * 请求回调
         *
         * @param errCode 结果码
         */
        void onRequestFailed(int errCode, String errMsg, boolean isRefresh);

        /**
         * 发布评论回调
         */
        void onCommentPosted(boolean success, boolean isPublishDynamic, DynamicsCommentListEntity.DynamicsCommentEntity dce);

        /**
         * 删除评论回调
         *
         */
        void onCommentDeleted(boolean success, int itemState);

        /**
         * 总评论数
         *
         * @param total 总评论数
         */
        void onTotalChanged(int total);
    }

    public static class CommentParams {
        /**
         * 动态ID
         */
        public long sourceId;

        /**
         * 动态正文
         */
        public String content;

        /**
         * 关联的话题名
         */
        public String topic;
    }

    /**
     * Short video, song, song sheet and radio get SpecialCommentOperator. Every other type, null
     * included, gets NormalCommentOperator.
     */
    public static class CommentOperatorFactory {
        public static CommentOperator createOperator(Context context, CommentCallback callback, DynamicCommentType commentType, CommentParams params) {

            if (commentType == DynamicCommentType.TYPE_SHORT_VIDEO
                    || commentType == DynamicCommentType.TYPE_SONG
                    || commentType == DynamicCommentType.TYPE_SONG_SHEET
                    || commentType == DynamicCommentType.TYPE_RADIO) {
                // SpecialCommentOperator extends NormalCommentOperator and overrides only
                // deleteComment, so sending and replying behave the same for both kinds.
                return new SpecialCommentOperator(context, callback, params);
            }

            return new NormalCommentOperator(context, callback, params);
        }
    }

    protected final Context context;
    /**
     * May be null; subclasses check it before every use.
     */
    protected final CommentCallback callback;
    protected final CommentParams params;

    public CommentOperator(Context context, CommentCallback callback, CommentParams params) {
        this.context = context;
        this.callback = callback;
        // A null params is replaced with an empty instance, so subclasses can read its fields
        // without a null check. The fields themselves may still be null or 0.
        this.params = params == null ? new CommentParams() : params;
    }

    /**
     * Send a comment
     *
     * @param contentId content id
     */
    public abstract void sendComment(String content, String contentId, BasePageDelegate.ListRequest request);

    /**
     * delete a comment
     *
     * @param contentId content id
     * @param comment   delete comment
     */
    public abstract void deleteComment(String contentId, DynamicsCommentListEntity.DynamicsCommentEntity comment, long anchorUserId);

    /**
     * 回复评论
     *
     * @param comment 需要回复的评论
     */
    public abstract void replyToComment(DynamicsCommentListEntity.DynamicsCommentEntity comment);
}
