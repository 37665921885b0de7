package com.zaltatro.fanxing.modul.mine.event;

/**
 * Asks the mine page to scroll its content up to the sticky tab bar.
 */
public class MineStickyScrollEvent {
}
