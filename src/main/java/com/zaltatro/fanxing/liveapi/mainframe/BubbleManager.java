package com.zaltatro.fanxing.liveapi.mainframe;

/**
 * Decides which bubble the main frame shows over its tabs; a tab's tip registers as a Callback.
 */
public interface BubbleManager {
    interface Callback {
    }
}
