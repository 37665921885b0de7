package com.zaltatro.fanxing.allinone.watch.song.event;

/**
 * A song was ordered and paid for in a room; it may be listened to once the star sings it.
 */
public class SongPayToListenEvent {
    public final int type;
    public final String orderId;
    public final String songHash;
    public final String songName;
    public final String singerName;
    public final long roomId;
    public final long kugouId;

    public SongPayToListenEvent(int type, String orderId, String songHash, String songName, String singerName, long roomId, long kugouId) {
        this.type = type;
        this.orderId = orderId;
        this.songHash = songHash;
        this.songName = songName;
        this.singerName = singerName;
        this.roomId = roomId;
        this.kugouId = kugouId;
    }
}
