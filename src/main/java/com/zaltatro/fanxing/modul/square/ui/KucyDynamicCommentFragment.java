/*
 * Fills the detail page's comment list from KucyApi.getDynamicComments. The class supplies the
 * hooks of KucySquareListFragment: page requests, rows of a response, whether another page exists,
 * the texts of a row, and the empty message. The dynamic and its author come from the arguments.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.modul.square.SquareConstants;
import com.zaltatro.fanxing.modul.square.entity.KucyDynamicCommentEntity;

import java.util.List;

/** The comments of a square dynamic, in pages (the detail page's second tab). */
public class KucyDynamicCommentFragment extends KucySquareListFragment<KucyDynamicCommentEntity.CommentItem> {

    /**
     * Must be created through newInstance: requestPage reads the arguments without a null check.
     */
    public static KucyDynamicCommentFragment newInstance(long userId, long dynamicId) {
        KucyDynamicCommentFragment fragment = new KucyDynamicCommentFragment();
        Bundle args = new Bundle();
        args.putLong(SquareConstants.EXTRA_USER_ID, userId);
        args.putLong(SquareConstants.EXTRA_DYNAMIC_ID, dynamicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestPage(int page, int pageSize, ApiCallback callback) {
        KucyApi.getDynamicComments(getArguments().getLong(SquareConstants.EXTRA_USER_ID),
                getArguments().getLong(SquareConstants.EXTRA_DYNAMIC_ID), page, pageSize, callback);
    }

    @Override
    protected List<KucyDynamicCommentEntity.CommentItem> rowsOf(Object page) {
        // The page object is cast to KucyDynamicCommentEntity, so the callback passed to
        // requestPage must deliver that type.
        return ((KucyDynamicCommentEntity) page).list;
    }

    @Override
    protected boolean hasNext(Object page) {
        // Only the value 1 means another page; 0 or any other value stops paging.
        return ((KucyDynamicCommentEntity) page).hasNext == 1;
    }

    @Override
    protected String[] rowTexts(KucyDynamicCommentEntity.CommentItem comment) {
        // The three texts of a row are, in order, avatar url, nickname and comment text.
        return new String[]{comment.userLogo, comment.nickname, comment.content};
    }

    @Override
    protected String emptyText() {
        return "还没有评论";
    }
}
