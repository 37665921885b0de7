package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The headline's dialog was dismissed.
 */
public class HeadlineDialogDismissEvent {
}
