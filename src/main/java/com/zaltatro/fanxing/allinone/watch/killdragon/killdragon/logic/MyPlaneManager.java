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

    /** A plane model's type, as KillDragonPlaneTakeOffEntity counts it: S=3, A=2, B=1, C=0, else -1. */
    public static int getPlaneType(String planeModel) {
        if ("S".equals(planeModel)) {
            return 3;
        } else if ("A".equals(planeModel)) {
            return 2;
        } else if ("B".equals(planeModel)) {
            return 1;
        } else if ("C".equals(planeModel)) {
            return 0;
        }
        return -1;
    }

    /** The index of a plane model's art (plane0 to plane3 of the game's atlas): its type. */
    public static int getPlaneIndex(String planeModel) {
        return getPlaneType(planeModel);
    }

    public synchronized void reset() {
        planeId = 0L;
        level = 0;
    }
}
