package com.zaltatro.fanxing.modul.myfollow.helper;

/**
 * The page that holds the follow tabs: a tab reports whether its list is idle, so the page can
 * offer editing only then.
 */
public interface MyFollowTabHost {
    void updateTabState(boolean idle, int tabIndex);
}
