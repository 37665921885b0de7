package com.zaltatro.fanxing.allinone.watch.highlight;

/**
 * The labels of the search statistics. Two values go into the events: how the keyword was entered
 * (the search type: 0 from the history, 1 a recommended word, 2 typed), and the page the search
 * was opened from, which is reported by its number.
 */
public class SearchStatsHelper {

    private SearchStatsHelper() {
    }

    /** The label of a search type; an unknown type is reported by its number. */
    public static String getSearchTypeName(int searchType) {
        switch (searchType) {
            case 0:
                return "history";
            case 1:
                return "recommend";
            case 2:
                return "input";
            default:
                return String.valueOf(searchType);
        }
    }

    public static String getSourceLabel(int searchType) {
        return getSearchTypeName(searchType);
    }

    public static String getSourceTypeName(int searchType) {
        return getSearchTypeName(searchType);
    }

    /** The label of the page a search was opened from: its number, or "unknown" when none was given. */
    public static String getSourceName(int fromPage) {
        return fromPage < 0 ? "unknown" : String.valueOf(fromPage);
    }

    public static String getFromPageName(int fromPage) {
        return getSourceName(fromPage);
    }

    public static String getKeywordFromLabel(int fromPage) {
        return getSourceName(fromPage);
    }

    public static String getPageLabel(int fromPage) {
        return getSourceName(fromPage);
    }
}
