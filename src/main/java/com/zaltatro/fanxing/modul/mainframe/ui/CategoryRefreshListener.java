package com.zaltatro.fanxing.modul.mainframe.ui;

/**
 * A category list page that its page's delegates (the exposure tracker) may ask to load its list
 * again.
 */
public interface CategoryRefreshListener {
    void onRefreshRequested();
}
