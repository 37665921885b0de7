package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 购买财富等级的房间消息
 */
public class MobileBuyRichLevelMsg extends MobileSocketEntity {
}
