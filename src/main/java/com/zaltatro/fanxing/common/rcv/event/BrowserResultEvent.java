package com.zaltatro.fanxing.common.rcv.event;

/**
 * The result of a risk-control page shown in the browser: whether it was passed, the data it
 * returned (ticket or verify data), and the tag of the flow that opened it.
 */
public class BrowserResultEvent {
    public final boolean success;
    public final String result;
    public final String from;

    public BrowserResultEvent(boolean success, String result, String from) {
        this.success = success;
        this.result = result;
        this.from = from != null ? from : "";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{success=" + success + ", from=" + from + "}";
    }
}
