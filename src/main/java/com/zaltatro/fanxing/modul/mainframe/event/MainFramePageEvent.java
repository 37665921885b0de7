package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * A change of the main frame's pages.
 */
public class MainFramePageEvent {
}
