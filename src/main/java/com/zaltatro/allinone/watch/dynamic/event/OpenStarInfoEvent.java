package com.zaltatro.allinone.watch.dynamic.event;

/**
 * Asks the visible dynamics card to open its star's info card.
 */
public class OpenStarInfoEvent {
}
