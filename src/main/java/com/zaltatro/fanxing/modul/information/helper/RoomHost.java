package com.zaltatro.fanxing.modul.information.helper;

import android.os.Handler;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;

/**
 * Room state queries. As a Handler.Callback, implementors must also provide handleMessage().
 */
public interface RoomHost extends Handler.Callback
{
    /** Whether the page's user is followed. */
    boolean isStarred();

    /** The room and star that the page was opened from, if any. */
    RoomStarsInfo getStarsInfo();

    /** Whether the page shows the logged-in user. */
    boolean isMyself();

    /** Where the page was opened from (1: a chat). */
    int getSource();
}
