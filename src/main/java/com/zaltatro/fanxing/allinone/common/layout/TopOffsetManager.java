package com.zaltatro.fanxing.allinone.common.layout;

/**
 * The height in px of an extra bar above the live room's top area, which panels laid out from the
 * top move down by; 0 while no such bar is shown.
 */
public class TopOffsetManager {

    private static final TopOffsetManager INSTANCE = new TopOffsetManager();

    private int topOffset;

    public static TopOffsetManager getInstance() {
        return INSTANCE;
    }

    public int getTopOffset() {
        return topOffset;
    }
}
