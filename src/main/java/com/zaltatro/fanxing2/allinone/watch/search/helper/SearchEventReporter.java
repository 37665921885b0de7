package com.zaltatro.fanxing2.allinone.watch.search.helper;

/**
 * The search pages' statistics events under the name the hint list gives them: those of
 * {@link com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter}.
 */
public class SearchEventReporter extends com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter {
}
