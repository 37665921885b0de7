package com.zaltatro.fanxing.event;

/**
 * Asks the "me" page to load its first-recharge state again.
 */
public class RefreshEvent {
}
