package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted when a verification page of the risk-control flow closes, with whether it was passed.
 */
public class VerifyPageEvent {
    public final boolean success;

    public VerifyPageEvent(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "VerifyPageEvent{success=" + success + "}";
    }
}
