package com.zaltatro.fanxing.allinone.watch.report.play;

/**
 * One play of a song, as the play reports send it: the song, the star it belongs to, the page it
 * was played from and its length.
 */
public class PlayReport {
    public String songName;
    public String hashValue;
    public String singerName;
    public int source;
    public long kugouId;
    public String page;
    public long mediaLength;
}
