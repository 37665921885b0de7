/*
 * An official-channel chat line that asks the viewer to follow the user given by userId.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 官方频道引导关注的公屏消息
 */
public class OcGuideFollowMsg extends MobileSocketEntity {
    public long userId;
    /** 1 为已关注 */
    public int followstatus;
}
