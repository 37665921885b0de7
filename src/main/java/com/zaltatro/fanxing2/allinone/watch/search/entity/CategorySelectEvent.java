package com.zaltatro.fanxing2.allinone.watch.search.entity;

/**
 * Asks the home page to show a category: the tab whose id is categoryId, or the channel page when
 * categoryKey is "kugoulive".
 */
public class CategorySelectEvent {
    public final int categoryId;
    public final String categoryKey;

    public CategorySelectEvent(int categoryId, String categoryKey) {
        this.categoryId = categoryId;
        this.categoryKey = categoryKey;
    }
}
