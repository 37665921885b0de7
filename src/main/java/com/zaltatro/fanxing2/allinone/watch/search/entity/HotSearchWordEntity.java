package com.zaltatro.fanxing2.allinone.watch.search.entity;

/**
 * One hot word of the search page: it leads where a banner leads (redirectType and value) and
 * shows its title with a hot icon text in hotIconColor.
 */
public class HotSearchWordEntity extends SearchBannerEntity {
    public String hotIcon;
    public String hotIconColor;
}
