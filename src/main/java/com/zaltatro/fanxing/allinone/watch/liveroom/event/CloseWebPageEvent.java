package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Asks the web page open at path to close; closeType 1 when the user closed its owner, 2 when it
 * closed by itself, 0 unsaid.
 */
public class CloseWebPageEvent {
    public final String path;
    public final int closeType;

    public CloseWebPageEvent(String path) {
        this(path, 0);
    }

    public CloseWebPageEvent(String path, int closeType) {
        this.path = path;
        this.closeType = closeType;
    }
}
