package com.zaltatro.fanxing.core.modul.user.event;

/**
 * Asks the app to close.
 */
public class ExitAppEvent {
}
