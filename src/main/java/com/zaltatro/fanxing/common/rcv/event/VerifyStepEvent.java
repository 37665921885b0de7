package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted when a verification step of the risk-control flow ends: success goes on to check the account again.
 */
public class VerifyStepEvent {
    public final boolean success;

    public VerifyStepEvent(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "VerifyStepEvent{success=" + success + "}";
    }
}
