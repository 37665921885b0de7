package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The contribution rank was opened from the room's viewer list.
 */
public class RankContributionEvent {
}
