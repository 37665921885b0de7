package com.zaltatro.fanxing.modul.livehall.listener;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;

/**
 * What the live hall's room list hands to its host: taps on rooms, anchors, modules and the refresh button.
 */
public interface LiveHallListener {

    /** A room was tapped; playbackId > 0 opens that playback of the room. */
    void onItemClick(CategoryAnchorItem item, int position, long playbackId);

    void onAnchorClick(CategoryAnchorItem item);

    void onNegativeReport(CategoryAnchorItem item, int position);

    void onSongSquareClick();

    /** The PK collection entry of a room; isLeft tells which side was tapped. */
    void onPkCollClick(CategoryAnchorItem item, boolean isLeft);

    void onRefreshClick();
}
