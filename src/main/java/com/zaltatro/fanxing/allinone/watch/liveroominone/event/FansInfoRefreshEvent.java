package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 粉丝团灰度开关已更新，展示亲密度的页面据此刷新。
 */
public class FansInfoRefreshEvent {
}
