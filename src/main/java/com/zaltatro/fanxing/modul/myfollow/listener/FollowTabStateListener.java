package com.zaltatro.fanxing.modul.myfollow.listener;

/**
 * The page that holds the follow tabs hears whether a tab's list is empty (tabIndex names the tab).
 */
public interface FollowTabStateListener {
    void onEmptyStateChanged(boolean isEmpty, int tabIndex);
}
