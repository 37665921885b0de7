package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * What a dynamics card hands on when it is tapped to open the dynamic's detail page.
 */
public class DynamicDetailParams {
    public DynamicsDetailEntity.DynamicsItem item;
    public DynamicsDetailEntity.StarInfo starInfo;
    public boolean isOwner;
    public boolean isGuard;
    public boolean isFollowed;
}
