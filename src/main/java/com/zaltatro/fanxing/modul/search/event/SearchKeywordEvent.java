package com.zaltatro.fanxing.modul.search.event;

/**
 * Asks the search page to search for keyword on the current tab (type 0, 1, 7) or on the tab
 * tabType (type 6), or to delete it from the history (SearchPresenter.TYPE_DELETE_HISTORY).
 */
public class SearchKeywordEvent {
    public final String keyword;
    public final int type;
    public final String tabType;

    public SearchKeywordEvent(String keyword, int type) {
        this(keyword, type, null);
    }

    public SearchKeywordEvent(String keyword, int type, String tabType) {
        this.keyword = keyword;
        this.type = type;
        this.tabType = tabType;
    }
}
