package com.zaltatro.fanxing.allinone.common.event;

/**
 * 免流黑名单需要刷新
 */
public class BlacklistRefreshEvent {
}
