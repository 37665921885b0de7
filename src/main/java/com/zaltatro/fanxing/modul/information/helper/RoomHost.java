package com.zaltatro.fanxing.modul.information.helper;

import android.os.Handler;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;

/**
 * Room state queries. As a Handler.Callback, implementors must also provide handleMessage().
 */
public interface RoomHost extends Handler.Callback
{
    boolean isLive();

    boolean isStarred();

    RoomStarsInfo getStarsInfo();

    void refreshStars();

    int getStarCount();

    /** Whether the page shows the logged-in user. */
    boolean isMyself();

    /** Where the page was opened from (1: a chat). */
    int getSource();
}
