package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Posted once a dynamic has been published.
 */
public class DynamicPublishSuccessEvent {
}
