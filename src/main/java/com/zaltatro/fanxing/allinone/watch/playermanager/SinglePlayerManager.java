package com.zaltatro.fanxing.allinone.watch.playermanager;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;

/**
 * The one shared on-demand player of the process (used outside the live room players), and the
 * room that this single player currently shows; a list that starts its own stream clears the room
 * with -1.
 */
public class SinglePlayerManager {

    public static final SinglePlayerManager INSTANCE = new SinglePlayerManager();

    private MvPlayManager mvPlayManager;
    private volatile long currentRoomId = -1L;

    private SinglePlayerManager() {
    }

    /**
     * Builds the shared player once, from the application context so it never holds an Activity.
     */
    public synchronized void initPlayerManager(Context context) {
        if (mvPlayManager == null && context != null) {
            mvPlayManager = new MvPlayManager(context.getApplicationContext());
        }
    }

    public MvPlayManager getMvPlayerManager(Context context) {
        initPlayerManager(context);
        return mvPlayManager;
    }

    public void setCurrentRoomId(long roomId) {
        currentRoomId = roomId;
    }

    public long getCurrentRoomId() {
        return currentRoomId;
    }

    /** The room that the floating player plays, the same as the current room. */
    public long getFloatPlayRoomId() {
        return getCurrentRoomId();
    }
}
