package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity;

import java.util.List;

/**
 * The words recommended on the song search page, in two groups (parsed with Gson).
 */
public class SongRecommendEntity {
    private List<String> songs1;
    private List<String> songs2;

    public List<String> getSongs1() {
        return songs1;
    }

    public List<String> getSongs2() {
        return songs2;
    }
}
