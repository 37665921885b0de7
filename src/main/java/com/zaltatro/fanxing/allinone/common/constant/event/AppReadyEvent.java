package com.zaltatro.fanxing.allinone.common.constant.event;

/**
 * The app's start-up work is done; the main frame runs the checks that wait for it.
 */
public class AppReadyEvent {
}
