/*
 * An official-channel chat line that asks the viewer to subscribe; it has the same shape as the
 * follow guide.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 官方频道引导订阅的公屏消息
 */
public class OcGuideSubscribeMsg extends MobileSocketEntity {
    public long userId;
    /** 1 为已订阅 */
    public int followstatus;
}
