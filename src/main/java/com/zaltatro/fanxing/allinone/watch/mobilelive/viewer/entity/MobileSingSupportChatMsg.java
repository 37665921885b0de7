package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 唱歌助力的公屏消息
 */
public class MobileSingSupportChatMsg extends MobileSocketEntity {
}
