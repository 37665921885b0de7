package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Sent once the app's activation report has been made, whether or not it succeeded.
 */
public class ReportCompleteEvent {
}
