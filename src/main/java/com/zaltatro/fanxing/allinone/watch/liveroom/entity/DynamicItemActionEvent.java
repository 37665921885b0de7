/*
 * Carries the tapped dynamic, its star and the viewer's relation to them, set field by field by
 * whoever posts it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 点了列表里的一条动态：动态、它的主播，看的人是不是主播本人、是不是粉丝、是否有待定的关注
 */
public class DynamicItemActionEvent {
    public DynamicsDetailEntity.DynamicsItem item;
    public DynamicsDetailEntity.StarInfo starInfo;
    public boolean isSelf;
    public boolean isFan;
    public boolean isPending;
}
