package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event;

/**
 * The room's chaos PK ended.
 */
public class ChaosPkEndEvent {
}
