package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room's gift list has been loaded, so the quick gift can show its gift.
 */
public class MallGiftLoadFinishEvent {
}
