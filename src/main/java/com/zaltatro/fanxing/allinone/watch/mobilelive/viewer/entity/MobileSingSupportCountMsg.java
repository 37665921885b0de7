package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 唱歌助力人数的房间消息
 */
public class MobileSingSupportCountMsg extends MobileSocketEntity {
}
