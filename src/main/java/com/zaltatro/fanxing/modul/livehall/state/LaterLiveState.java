package com.zaltatro.fanxing.modul.livehall.state;

/**
 * The kugou id of the first followed star in the last later-live answer, 0 when it had none.
 */
public class LaterLiveState {
    public static long firstKugouId;
}
