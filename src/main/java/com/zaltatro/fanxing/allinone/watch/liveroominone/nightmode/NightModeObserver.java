package com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode;

/**
 * A view of the live room that repaints itself when the room switches between day and night mode.
 */
public interface NightModeObserver {
    void onNightModeUpdate();
}
