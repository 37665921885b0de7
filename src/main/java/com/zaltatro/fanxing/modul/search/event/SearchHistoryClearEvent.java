package com.zaltatro.fanxing.modul.search.event;

/**
 * Asks the search page to clear its keyword history.
 */
public class SearchHistoryClearEvent {
}
