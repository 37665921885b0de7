package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * A page of the main frame's bottom tabs: it says whether it is enabled and takes a listener for
 * its page events.
 */
public interface MainFrameTab {

    boolean isPageEnabled();

    void setPageEventListener(PageEventListener listener);
}
