package com.zaltatro.fanxing.modul.information.event;

/**
 * A choice dialog of the profile pages has closed; userDismissed is true when the user closed it
 * rather than the code.
 */
public class CloseDialogEvent {
    public final boolean userDismissed;

    public CloseDialogEvent(boolean userDismissed) {
        this.userDismissed = userDismissed;
    }
}
