package com.zaltatro.fanxing.modul.me.event;

/**
 * Posted when the real-name auth status of the user has been read (-1 when unknown).
 */
public class AuthStatusEvent {
    public final int status;

    public AuthStatusEvent(int status) {
        this.status = status;
    }
}
