/*
 * Nothing initialises funcList, so it may be null and should be checked before use.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 直播间底部“更多”菜单的服务端配置（room/setting/list）。
 */
public class BottomMenuEntity implements BaseEntity {
    public List<BottomMenuItemEntity> funcList;
}
