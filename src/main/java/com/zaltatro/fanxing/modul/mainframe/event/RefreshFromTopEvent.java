package com.zaltatro.fanxing.modul.mainframe.event;

/** Posted when the live list is refreshed from its top (a tap on the tab or the refresh button). */
public class RefreshFromTopEvent {
}
