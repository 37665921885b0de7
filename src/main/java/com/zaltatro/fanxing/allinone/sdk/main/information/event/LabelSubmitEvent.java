package com.zaltatro.fanxing.allinone.sdk.main.information.event;

/**
 * Posted when the user saved the labels they chose.
 */
public class LabelSubmitEvent {
}
