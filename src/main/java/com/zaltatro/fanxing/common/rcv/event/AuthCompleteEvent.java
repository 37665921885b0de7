package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted when the identity information step finishes, with whether it succeeded.
 */
public class AuthCompleteEvent {
    public final boolean success;

    public AuthCompleteEvent(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "AuthCompleteEvent{success=" + success + "}";
    }
}
