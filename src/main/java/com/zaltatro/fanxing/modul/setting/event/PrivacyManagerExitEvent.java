package com.zaltatro.fanxing.modul.setting.event;

/**
 * Posted when the privacy manager page closes.
 */
public class PrivacyManagerExitEvent {
}
