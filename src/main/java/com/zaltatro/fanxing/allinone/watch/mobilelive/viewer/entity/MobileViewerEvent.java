package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 手机直播间的观众列表更新了。
 */
public class MobileViewerEvent {
}
