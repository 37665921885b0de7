package com.zaltatro.fanxing.modul.absstar.event;

/**
 * Posted on the event bus when the saved AbsStar looks changed (one deleted or saved), so that the
 * pages listing them load again.
 */
public class RefreshEvent {
}
