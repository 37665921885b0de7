package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * A sales payment page has opened.
 */
public class SalesPayStartEvent {
}
