package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the main frame to refresh its side menu card.
 */
public class MenuCardRefreshEvent {
}
