package com.zaltatro.fanxing.shortvideo.event;

/**
 * Asks the short video feed at the given tab to load again.
 */
public class FeedRefreshEvent {
    public final int tab;

    public FeedRefreshEvent(int tab) {
        this.tab = tab;
    }
}
