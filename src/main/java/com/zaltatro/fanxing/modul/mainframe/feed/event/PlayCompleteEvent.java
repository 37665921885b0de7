package com.zaltatro.fanxing.modul.mainframe.feed.event;

/** Posted on EventBus2 when the short video on screen has played to its end. */
public class PlayCompleteEvent {
}
