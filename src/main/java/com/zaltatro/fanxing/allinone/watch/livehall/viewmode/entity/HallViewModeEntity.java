package com.zaltatro.fanxing.allinone.watch.livehall.viewmode.entity;

/**
 * The live hall's view mode (the way the home page shows its rooms, by its type; 0 the default),
 * which the rooms entered from the home page follow. No request of the tree loads a view mode,
 * so none is active.
 */
public class HallViewModeEntity {
    private static HallViewModeEntity current;

    private int modeType;

    /** A view mode of the hall is in effect. */
    public static boolean isActive() {
        return current != null;
    }

    /** The type of the hall's view mode; 0 without one. */
    public static int getModeType() {
        return current != null ? current.modeType : 0;
    }
}
