/*
 * Immutable event carrying one boolean, fixed at construction and read through getFlag.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class FlagEvent {
    private boolean flag;

    public FlagEvent(boolean newFlag) {
        flag = newFlag;
    }

    public boolean getFlag() {
        return flag;
    }
}
