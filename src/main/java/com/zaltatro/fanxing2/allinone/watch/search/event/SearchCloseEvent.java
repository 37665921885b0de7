package com.zaltatro.fanxing2.allinone.watch.search.event;

/**
 * Asks the search page to close.
 */
public class SearchCloseEvent {
}
