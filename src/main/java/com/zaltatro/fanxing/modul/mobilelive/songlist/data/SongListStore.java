package com.zaltatro.fanxing.modul.mobilelive.songlist.data;

import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.PlayedSongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs the star sang in the live, which the live report offers to make a song list of. Nothing
 * in the tree records a played song yet, so the list stays empty.
 */
public class SongListStore {

    private static final SongListStore INSTANCE = new SongListStore();

    private final List<PlayedSongEntity> songList = new ArrayList<>();

    public static SongListStore getInstance() {
        return INSTANCE;
    }

    public List<PlayedSongEntity> getSongList() {
        return songList;
    }
}
