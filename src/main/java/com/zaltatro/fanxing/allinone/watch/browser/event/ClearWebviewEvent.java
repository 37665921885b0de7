package com.zaltatro.fanxing.allinone.watch.browser.event;

/**
 * Asks the common web views to clear themselves; force clears one that is showing too.
 */
public class ClearWebviewEvent {
    public boolean force;
}
