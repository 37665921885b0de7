/*
 * Wraps one song name string in a public field set by the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.model;

public class SongNameParam {
    public String songName;

    public SongNameParam(String songName) {
        this.songName = songName;
    }
}
