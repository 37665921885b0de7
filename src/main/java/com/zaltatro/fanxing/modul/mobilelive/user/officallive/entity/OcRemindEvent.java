/*
 * Holds a reminder text that StarOcDialogAcitivty posts on EventBus and StarOcDelegate shows in a
 * tip dialog.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.officallive.entity;

public class OcRemindEvent {

    public String message;

    public OcRemindEvent(String message){
        this.message = message;
    }
}
