package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted with the result of a risk-control check done outside the verification pages.
 */
public class CheckResultEvent {
    public final boolean success;

    public CheckResultEvent(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "CheckResultEvent{success=" + success + "}";
    }
}
