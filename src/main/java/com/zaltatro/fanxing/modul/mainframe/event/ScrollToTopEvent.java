package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the list of the named page to scroll back to its top.
 */
public class ScrollToTopEvent {
    private final String pageName;

    public ScrollToTopEvent(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
