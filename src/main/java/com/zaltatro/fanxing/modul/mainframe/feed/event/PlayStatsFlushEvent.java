package com.zaltatro.fanxing.modul.mainframe.feed.event;

/** Asks the short video on screen to report the time watched so far (EventBus2). */
public class PlayStatsFlushEvent {
}
