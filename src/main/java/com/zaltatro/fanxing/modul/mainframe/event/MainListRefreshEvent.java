package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Posted when the main live list should load again the next time it shows.
 */
public class MainListRefreshEvent {
}
