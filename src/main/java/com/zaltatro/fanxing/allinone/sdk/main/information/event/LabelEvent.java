package com.zaltatro.fanxing.allinone.sdk.main.information.event;

/**
 * Posted when a user's labels changed, so that views showing them reload.
 */
public class LabelEvent {
}
