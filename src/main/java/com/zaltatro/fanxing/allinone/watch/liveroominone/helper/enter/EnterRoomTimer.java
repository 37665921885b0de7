package com.zaltatro.fanxing.allinone.watch.liveroominone.helper.enter;

import android.os.SystemClock;

/** Times entering a room: start at the tap, elapsed once the room shows. */
public class EnterRoomTimer {
    private static final EnterRoomTimer INSTANCE = new EnterRoomTimer();
    private long startTime;

    public static EnterRoomTimer getInstance() {
        return INSTANCE;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since start, or -1 before it. */
    public long elapsed() {
        return startTime == 0L ? -1L : SystemClock.elapsedRealtime() - startTime;
    }
}
