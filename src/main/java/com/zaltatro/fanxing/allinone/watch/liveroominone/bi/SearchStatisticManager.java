/*
 * Keeps hot-word clicks in a singleton as string triples (type, param, extra) and sends each as
 * one event when flush runs, called directly or through onTabChanged. The lock guards only the
 * list, and reporting runs outside it on a copy.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the home search bar's hot words (type: 2 room, 3 category, 5 collection), kept until
 * the home page changes tab and then reported together.
 */
public class SearchStatisticManager {
    static final String EVENT_HOT_WORD_CLICK = "fx_search_hot_word_click";

    private static final SearchStatisticManager INSTANCE = new SearchStatisticManager();

    private final List<String[]> pendingClicks = new ArrayList<>();

    public static SearchStatisticManager getInstance() {
        return INSTANCE;
    }

    public void reportClick(int type, String param) {
        reportClick(type, param, null);
    }

    public void reportClick(int type, String param, String extra) {
        synchronized (pendingClicks) {
            // The type is stored as text, so 3 becomes "3"; param and extra may be null and are
            // passed on as they are.
            pendingClicks.add(new String[]{String.valueOf(type), param, extra});
        }
    }

    public void onTabChanged() {
        flush();
    }

    public void flush() {
        List<String[]> clicks;
        synchronized (pendingClicks) {
            // Copying and clearing under the lock means a click added while reporting waits for
            // the next flush, instead of being lost or changing the list mid-loop.
            clicks = new ArrayList<>(pendingClicks);
            pendingClicks.clear();
        }
        for (String[] click : clicks) {
            StatisticsReporter.onEvent(EVENT_HOT_WORD_CLICK, click[0], click[1], click[2]);
        }
    }
}
