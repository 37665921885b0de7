package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Closes the tip that the live screen shows now.
 */
public class PopupHideEvent {
}
