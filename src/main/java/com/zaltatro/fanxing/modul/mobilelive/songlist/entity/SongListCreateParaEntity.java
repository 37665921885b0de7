package com.zaltatro.fanxing.modul.mobilelive.songlist.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Create parameters: the base identifiers and form values, plus the songs of the new list.
 */
public class SongListCreateParaEntity extends BaseSongListCreateParaEntity {
    public List<UploadSongInfoEntity> songData = new ArrayList<>();

    public void setSongData(List<UploadSongInfoEntity> songData) {
        this.songData = songData;
    }
}
