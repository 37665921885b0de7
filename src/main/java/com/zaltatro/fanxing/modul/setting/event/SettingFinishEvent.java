package com.zaltatro.fanxing.modul.setting.event;

/**
 * Closes the settings page.
 */
public class SettingFinishEvent {
}
