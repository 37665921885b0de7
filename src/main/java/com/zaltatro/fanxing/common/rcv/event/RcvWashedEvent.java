package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted in the web process when an H5 risk-control check ends; the browser bridge forwards its
 * fields to the main process.
 */
public class RcvWashedEvent {
    public String source;
    public String verifyData;
    public boolean isSucceed;
}
