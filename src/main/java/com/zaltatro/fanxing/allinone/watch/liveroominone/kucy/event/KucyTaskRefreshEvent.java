package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event;

/**
 * The kucy task list is to be loaded again.
 */
public class KucyTaskRefreshEvent {
}
