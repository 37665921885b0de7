package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 娱乐菜单“跳舞”入口带的房间跳舞状态，随房间消息 9214 交给直播间页面。
 */
public class RoomDanceStatusEntity implements BaseEntity {
}
