package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * Listens to the events of a page that a main frame tab shows.
 */
public interface PageEventListener {
}
