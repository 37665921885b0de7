/*
 * Fills the detail page's like list from KucyApi.getDynamicLikes. It supplies the same
 * KucySquareListFragment hooks as the comment tab, but with KucyLikeListEntity pages. The dynamic
 * and its author come from the arguments set by newInstance.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.modul.square.SquareConstants;
import com.zaltatro.fanxing.modul.square.entity.KucyLikeListEntity;

import java.util.List;

/** The users who liked a square dynamic, in pages (the detail page's first tab). */
public class KucyDynamicLikeFragment extends KucySquareListFragment<KucyLikeListEntity.LikeItem> {

    /**
     * Must be created through newInstance: requestPage reads both ids from the arguments without a
     * null check.
     */
    public static KucyDynamicLikeFragment newInstance(long userId, long dynamicId) {
        KucyDynamicLikeFragment fragment = new KucyDynamicLikeFragment();
        Bundle args = new Bundle();
        args.putLong(SquareConstants.EXTRA_USER_ID, userId);
        args.putLong(SquareConstants.EXTRA_DYNAMIC_ID, dynamicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestPage(int page, int pageSize, ApiCallback callback) {
        KucyApi.getDynamicLikes(getArguments().getLong(SquareConstants.EXTRA_USER_ID),
                getArguments().getLong(SquareConstants.EXTRA_DYNAMIC_ID), page, pageSize, callback);
    }

    @Override
    protected List<KucyLikeListEntity.LikeItem> rowsOf(Object page) {
        // The page object is cast to KucyLikeListEntity, matching what getDynamicLikes is asked
        // for.
        return ((KucyLikeListEntity) page).list;
    }

    @Override
    protected boolean hasNext(Object page) {
        // Only hasNext 1 continues paging; any other value ends it.
        return ((KucyLikeListEntity) page).hasNext == 1;
    }

    @Override
    protected String[] rowTexts(KucyLikeListEntity.LikeItem like) {
        // A like has no text of its own, so the third entry is an empty string.
        return new String[]{like.userLogo, like.nickname, ""};
    }

    @Override
    protected String emptyText() {
        return "还没有人点赞";
    }
}
