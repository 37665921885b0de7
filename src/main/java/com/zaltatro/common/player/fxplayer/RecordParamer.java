package com.zaltatro.common.player.fxplayer;

/**
 * Parameters of a live recording: the live type and the room it records.
 */
public class RecordParamer {
    public int liveType;
    public long roomId;
}
