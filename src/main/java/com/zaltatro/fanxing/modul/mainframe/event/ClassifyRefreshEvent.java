package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * The classify tabs or their order changed: the home page reads them again.
 */
public class ClassifyRefreshEvent {
}
