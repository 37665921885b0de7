package com.zaltatro.fanxing2.allinone.watch.search.event;

/**
 * A keyword for the search page's history (value).
 */
public class SearchHintEvent {
    public final String value;

    public SearchHintEvent(String value) {
        this.value = value;
    }
}
