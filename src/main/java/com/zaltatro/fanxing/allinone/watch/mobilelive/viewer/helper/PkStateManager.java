package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

/**
 * The room's up/down slide between rooms under the name the older room background
 * (LiveRoomBackgroundView) reads it: LiveRoomBackground, the version in the build, asks
 * LiveRoomScrollHelper.isActive at the same place.
 */
public class PkStateManager {

    private static final PkStateManager INSTANCE = new PkStateManager();

    private PkStateManager() {
    }

    public static PkStateManager getInstance() {
        return INSTANCE;
    }

    /** A slide between rooms is under way (LiveRoomScrollHelper.isActive). */
    public boolean isPkRunning() {
        return LiveRoomScrollHelper.getInstance().isActive();
    }
}
