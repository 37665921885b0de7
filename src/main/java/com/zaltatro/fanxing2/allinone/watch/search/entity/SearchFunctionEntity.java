package com.zaltatro.fanxing2.allinone.watch.search.entity;

/**
 * One entry of the search page's function row. It carries what a banner carries (title, image,
 * redirectType and value); redirectType 6 names a feature by one of the keys below in value.
 */
public class SearchFunctionEntity extends SearchBannerEntity {
    public static final String KEY_PLAY_SQUARE = "play_square";
    public static final String KEY_SONG_SQUARE = "song_square";
    public static final String KEY_CHOOSE_STAR = "choose_star";
}
