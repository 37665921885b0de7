package com.zaltatro.shortvideo.media.record.entity;

import android.text.TextUtils;

/**
 * The DJ remix of a recording's music: made from the music's file, beats, chords and tonality into
 * the remix materials. The DJ materials are the media SDK's resources, which are not in this
 * build, so no music gets a DJ source.
 */
public class AudioDJEntity {
    private String musicPath;
    private String beats;
    private String chords;
    private String tonality;
    private String material1;
    private String material2;

    public void createMusicInfo(String musicPath, String beats, String chords, String tonality) {
        this.musicPath = musicPath;
        this.beats = beats;
        this.chords = chords;
        this.tonality = tonality;
    }

    public boolean hasDJSource() {
        return !TextUtils.isEmpty(material1) && !TextUtils.isEmpty(material2);
    }

    public String getMaterailMessage1() {
        return material1;
    }

    public String getMaterailMessage2() {
        return material2;
    }

    /** The music's description as the remix takes it: file, beats, chords and tonality. */
    public String getMusicMsg() {
        return musicPath + "|" + beats + "|" + chords + "|" + tonality;
    }
}
