package com.zaltatro.fanxing2.allinone.watch.search.entity;

/**
 * One tab of the search page's rank lists: its title and its rank type (0 recommend, 1 hour rank,
 * 3 topics, 4 vertical).
 */
public class SearchRankListClassifyEntity {
    private final String title;
    private final int type;

    public SearchRankListClassifyEntity(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
