package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/** 最新访客数据更新事件 */
public class RecentVisitorChangedEvent {}
