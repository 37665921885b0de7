package com.zaltatro.fanxing.modul.search.event;

/**
 * A history or suggestion word tapped in the search hint list: the same request as
 * {@link SearchKeywordEvent}, which the search page hears.
 */
public class SearchWordEvent extends SearchKeywordEvent {

    public SearchWordEvent(String keyword, int type) {
        super(keyword, type);
    }
}
