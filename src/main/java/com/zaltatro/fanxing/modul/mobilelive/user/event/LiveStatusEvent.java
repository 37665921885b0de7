/*
 * Carries one int status in a public field, set by the constructor.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class LiveStatusEvent {
    public LiveStatusEvent(int status) {
        this.status = status;
    }

    public int status;

}
