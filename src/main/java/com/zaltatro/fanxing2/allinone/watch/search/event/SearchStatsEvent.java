package com.zaltatro.fanxing2.allinone.watch.search.event;

/**
 * A statistics record for the search page to report (data).
 */
public class SearchStatsEvent {
    public final String data;

    public SearchStatsEvent(String data) {
        this.data = data;
    }
}
