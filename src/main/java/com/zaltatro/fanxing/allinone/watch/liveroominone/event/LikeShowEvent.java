package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Posted when a like animation shows on the room's picture (double tap or like button), while
 * like-star is available.
 */
public class LikeShowEvent {
}
