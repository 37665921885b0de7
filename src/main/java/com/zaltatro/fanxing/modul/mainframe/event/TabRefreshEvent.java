package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Posted when a home list tab starts loading its first page again (pull to refresh or auto refresh).
 */
public class TabRefreshEvent {
}
