package com.zaltatro.fanxing.allinone.common.danmaku.control;

import android.graphics.Canvas;

/**
 * Controls a danmaku screen: prepare it, then play, pause and stop the items that scroll across.
 */
public interface DanmakuController {

    /** Told when the screen is ready for items, and each time every item has scrolled off. */
    interface DanmakuStateListener {
        void onReady();

        void onComplete();
    }

    /** One item that scrolls across a line of the screen in its duration. */
    interface DanmakuItem {
        long getDuration();

        int getWidth();

        int getHeight();

        /** Draws the item with its left top corner at (x, y). */
        void draw(Canvas canvas, float x, float y);
    }

    void prepare();

    boolean isPrepared();

    void play();

    boolean isPlaying();

    void pause();

    void stop();

    /** Drops every item on the screen and every one waiting for a free line. */
    void clearScreen();

    void releaseResources();
}
