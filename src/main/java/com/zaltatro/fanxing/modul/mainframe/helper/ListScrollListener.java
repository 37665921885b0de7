package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * Hears how a tab page's list scrolls, so that the home page can slide its panels along.
 */
public interface ListScrollListener {

    void onModeChanged(int mode);

    /** up: the list moves its content up (the finger goes up). */
    void onScrolled(int dx, int dy, boolean up);

    void onScrollStart();

    void onScrollStop();
}
