/*
 * Wraps one preset song entry in a public field; the constructor stores the given reference as is,
 * so null is accepted.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.model;

import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;

public class PresetSongHolder {
    public PresetSongInfo presetSong;

    public PresetSongHolder(PresetSongInfo presetSong) {
        this.presetSong = presetSong;
    }
}
