/*
 * Carries one public boolean, enabled, set at construction and mutable afterwards.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class ToggleEvent {
    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled;

}
