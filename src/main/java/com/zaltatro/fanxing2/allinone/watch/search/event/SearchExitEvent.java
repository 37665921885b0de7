package com.zaltatro.fanxing2.allinone.watch.search.event;

/**
 * Posted when an entry of the search page leads elsewhere and the search pages are to close.
 */
public class SearchExitEvent {
}
