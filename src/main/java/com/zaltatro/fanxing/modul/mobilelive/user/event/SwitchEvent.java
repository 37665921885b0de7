/*
 * Event holding one public boolean, enabled, set by the constructor.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class SwitchEvent {
    public boolean enabled;

    public SwitchEvent(boolean newEnabled) {
        enabled = newEnabled;
    }
}
