package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Context;

import com.zaltatro.fanxing.modul.mainframe.helper.FollowCountManager;

/**
 * Refreshes the followed anchors' count when a follow or a live status changes.
 */
public class FollowListRefresher {
    private final FollowCountManager manager;

    private FollowListRefresher(Context context) {
        manager = FollowCountManager.getInstance(context);
    }

    public static FollowListRefresher get(Context context) {
        return new FollowListRefresher(context);
    }

    public void refresh() {
        manager.fetchFollowCount();
    }
}
