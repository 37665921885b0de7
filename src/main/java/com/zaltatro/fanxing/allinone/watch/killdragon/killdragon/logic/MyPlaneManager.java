package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic;

/**
 * The user's own plane in the kill-the-dragon game; a logout resets it.
 */
public class MyPlaneManager {
    private static final MyPlaneManager INSTANCE = new MyPlaneManager();
    private long planeId;
    private int level;

    public static MyPlaneManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        planeId = 0L;
        level = 0;
    }
}
