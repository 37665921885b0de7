package com.zaltatro.fanxing2.allinone.watch.search.event;

/**
 * A keyword searched for: the search page adds its value to the history. Posted as
 * {@link com.zaltatro.fanxing2.allinone.watch.search.model.KeyValuePair}, which carries it.
 */
public class SearchHintEvent {
    public String value;
}
