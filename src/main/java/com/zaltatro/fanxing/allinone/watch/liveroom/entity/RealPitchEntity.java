package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * One point of the star's real pitch while a song is sung: the song (its hash), the pitch, and the
 * grade that the singing has so far ("SSS", "SS", ... or "UNKNOWN").
 */
public class RealPitchEntity {
    public String songHash;
    public int pitch;
    public String scoreGrade;

    public String getScoreGrade() {
        return scoreGrade;
    }
}
