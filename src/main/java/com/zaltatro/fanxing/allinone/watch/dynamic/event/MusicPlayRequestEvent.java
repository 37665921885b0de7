package com.zaltatro.fanxing.allinone.watch.dynamic.event;

/**
 * A page asks the music bar to play a song; source names the page, and comes back in the bar's
 * MusicPlayEvent.
 */
public class MusicPlayRequestEvent {
    public final int source;
    public final String hash;
    public final String songName;
    public final String singerName;
    public final long kugouId;
    public final String cover;
    public final long albumAudioId;
    public final long albumId;
    public final long audioId;
    /** Play now, replacing the song that plays. */
    public final boolean playNow;
    /** Stop the song of this source that plays (its dynamic is gone); the song fields are empty. */
    public final boolean stop;

    public MusicPlayRequestEvent(int source, boolean stop) {
        this(source, null, null, null, 0, null, 0, 0, 0, false, stop);
    }

    public MusicPlayRequestEvent(int source, String hash, String songName, String singerName, long kugouId,
                                 String cover, long albumAudioId, long albumId, long audioId, boolean playNow) {
        this(source, hash, songName, singerName, kugouId, cover, albumAudioId, albumId, audioId, playNow, false);
    }

    private MusicPlayRequestEvent(int source, String hash, String songName, String singerName, long kugouId,
                                  String cover, long albumAudioId, long albumId, long audioId, boolean playNow, boolean stop) {
        this.source = source;
        this.hash = hash;
        this.songName = songName;
        this.singerName = singerName;
        this.kugouId = kugouId;
        this.cover = cover;
        this.albumAudioId = albumAudioId;
        this.albumId = albumId;
        this.audioId = audioId;
        this.playNow = playNow;
        this.stop = stop;
    }
}
