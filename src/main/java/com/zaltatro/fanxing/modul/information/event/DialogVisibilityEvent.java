package com.zaltatro.fanxing.modul.information.event;

/**
 * A choice dialog of the profile pages was shown (visible true) or has gone (false).
 */
public class DialogVisibilityEvent {
    public final boolean visible;

    public DialogVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
