package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * A tab page whose list reports its scrolling to the home page.
 */
public interface ScrollAwareFragment {

    boolean isScrollable();

    void setScrollListener(ListScrollListener listener);
}
