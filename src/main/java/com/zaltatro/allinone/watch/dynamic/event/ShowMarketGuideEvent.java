package com.zaltatro.allinone.watch.dynamic.event;

/**
 * Asks the page on top to show the app-market rating guide.
 */
public class ShowMarketGuideEvent {
}
