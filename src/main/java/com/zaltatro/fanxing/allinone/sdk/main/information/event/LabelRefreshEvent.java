package com.zaltatro.fanxing.allinone.sdk.main.information.event;

/**
 * Posted when the labels that can be chosen changed and must be loaded again.
 */
public class LabelRefreshEvent {
}
