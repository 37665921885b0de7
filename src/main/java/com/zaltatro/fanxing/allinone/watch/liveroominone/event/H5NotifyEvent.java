package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Data for the pages waiting on a command; keepCallback keeps them registered for later data.
 */
public class H5NotifyEvent {
    public int cmd;
    public String data;
    public boolean keepCallback;
}
