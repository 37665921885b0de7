package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 抓娃娃的房间消息
 */
public class MobileClipDollMsg extends MobileSocketEntity {
}
