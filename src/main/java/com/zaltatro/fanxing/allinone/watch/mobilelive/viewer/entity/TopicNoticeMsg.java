package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 话题提示的公屏消息
 */
public class TopicNoticeMsg extends MobileSocketEntity {
}
