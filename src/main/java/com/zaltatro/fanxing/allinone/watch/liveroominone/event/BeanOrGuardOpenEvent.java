package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间的豆粉或守护开通了：底部栏的粉丝入口刷新。
 */
public class BeanOrGuardOpenEvent {
}
