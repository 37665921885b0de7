package com.zaltatro.fanxing.allinone.watch.floating;

/**
 * What the floating window was playing back when it was opened from a song playback: the star's
 * fanxing id, the song (name, hash), the play session id, the position in the play list, the
 * seek position, the business id, and whether it is a "time machine" replay.
 */
public class PlayBackBean {
    public long starFxId;
    public String songName = "";
    public String playUuid = "";
    public String songHash = "";
    public int playIndex;
    public long playSeek;
    public int bid;
    public boolean mIsTimeMach;
}
