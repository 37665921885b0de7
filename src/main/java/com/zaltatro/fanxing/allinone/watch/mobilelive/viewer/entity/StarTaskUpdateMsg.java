package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 主播任务更新的公屏消息
 */
public class StarTaskUpdateMsg extends MobileSocketEntity {
}
