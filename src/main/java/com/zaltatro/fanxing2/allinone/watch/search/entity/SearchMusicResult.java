package com.zaltatro.fanxing2.allinone.watch.search.entity;

import java.util.List;

/**
 * One page of the music search: the songs, whether another page follows, and the total count.
 */
public class SearchMusicResult extends SearchLiveResult {
    public int total;
    public boolean hasNext;
    public List<MusicEntity> musicList;

    @Override
    public boolean isEmpty() {
        return musicList == null || musicList.isEmpty();
    }
}
