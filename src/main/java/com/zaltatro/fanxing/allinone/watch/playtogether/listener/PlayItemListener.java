/*
 * Gives empty default bodies to four PlayTogetherAdapter3.ItemClickListener callbacks, for header,
 * banner, recommended-room and more clicks. A subclass overrides only the callbacks it handles.
 * Being abstract, the class leaves any remaining interface methods to subclasses.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.listener;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareBannerEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter3;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;

public abstract class PlayItemListener implements PlayTogetherAdapter3.ItemClickListener {

    @Override
    public void onHeaderClick(int position) {

    }

    @Override
    public void onBannerClick(MPSquareBannerEntity item, int position) {

    }

    @Override
    public void onRecomRoomClick(PlayRecomRoomEntity item, int position) {

    }

    @Override
    public void onMoreClick(int position) {

    }
}
