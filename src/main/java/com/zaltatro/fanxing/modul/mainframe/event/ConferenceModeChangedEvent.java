package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * The user turned the home list's conference mode on or off in the settings.
 */
public class ConferenceModeChangedEvent {
    public final boolean enabled;

    public ConferenceModeChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
