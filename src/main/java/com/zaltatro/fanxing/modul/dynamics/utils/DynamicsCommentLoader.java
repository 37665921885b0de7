/*
 * Defines a comment loader contract: subclasses fetch pages of comments, like and delete them, and
 * report every outcome through a shared DynamicsCommentCallback given at construction. The nested
 * factory picks the concrete loader from a DynamicCommentType, so callers hold only the abstract
 * type.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.PagingRequest;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;

import java.util.List;

public abstract class DynamicsCommentLoader {
    protected DynamicsCommentCallback callback;
    protected Context context;

    public DynamicsCommentLoader(Context context, DynamicsCommentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Implementations receive the paging request itself, so they can tell which page a reply
     * belongs to; the short-video loader also uses it to drop replies after cancellation.
     */
    public abstract void loadComments(String sourceId, String userId, PagingRequest request);

    public abstract void likeComment(DynamicsCommentListEntity.DynamicsCommentEntity comment);

    public abstract void deleteComment(String dynamicId, DynamicsCommentListEntity.DynamicsCommentEntity
            deleteComment, long userId);

    /**
     * Callers implement this interface. Loaders check isFinishing2 before delivering some results,
     * so a closing screen receives nothing.
     */
    public interface DynamicsCommentCallback {

        boolean isFinishing2();

        void onCommentsLoaded(List<DynamicsCommentListEntity.DynamicsCommentEntity> comments, boolean isFirstPage);

        void onCommentCountChanged(int count);

        void onCommentsFailed(int code, String msg, boolean isFirstPage);

        void onLikeResult(boolean success, boolean liked, DynamicsCommentListEntity.DynamicsCommentEntity
                likedComment);

        void onDeleteResult(boolean success, int code);

        void onLoadingChanged(boolean loading);

    }

    public static class DynamicsCommentLoaderFactory {
        public static DynamicsCommentLoader create(Context context, DynamicsCommentCallback callback, DynamicCommentType
                type) {
            // The types are compared by identity, so a null type falls to the last branch rather
            // than throwing.
            if (type == DynamicCommentType.TYPE_SHORT_VIDEO) {
                return new ShortVideoCommentManager(context, callback);
            } else if (type == DynamicCommentType.TYPE_MV) {
                return new DynamicsCommentLoader2(context, callback);
            } else {
                return new DynamicCommentPresenter(context, callback);
            }
        }
    }
}
