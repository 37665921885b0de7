package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the main frame to refresh (the "mine" page's message button).
 */
public class MainFrameRefreshEvent {
}
