package com.zaltatro.fanxing2.allinone.watch.search.event;

/**
 * Posted when the search page's "choose a star" entry is tapped.
 */
public class ChooseStarEvent {
}
