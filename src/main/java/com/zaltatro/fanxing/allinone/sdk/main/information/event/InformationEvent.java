package com.zaltatro.fanxing.allinone.sdk.main.information.event;

/**
 * Posted when the user's own information changed.
 */
public class InformationEvent {
}
