package com.zaltatro.fanxing.modul.mobilelive.user.event;

/**
 * A song queue started a song: its play mode, whether it has moved from its first song, whether
 * it plays a single song, and where it plays from (1: the song sheet).
 */
public class SongQueueStateEvent {
    public final int mode;
    public final boolean moved;
    public final boolean single;
    public final int source;

    public SongQueueStateEvent(int mode, boolean moved, boolean single, int source) {
        this.mode = mode;
        this.moved = moved;
        this.single = single;
        this.source = source;
    }
}
