package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted with the final result of a risk-control verification.
 */
public class VerifyResultEvent {
    public final boolean success;

    public VerifyResultEvent(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "VerifyResultEvent{success=" + success + "}";
    }
}
