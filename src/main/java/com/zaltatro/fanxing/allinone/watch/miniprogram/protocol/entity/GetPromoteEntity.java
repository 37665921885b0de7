package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 房间节目的推广信息（program/room/firstSingInfo）：有节目时的节目 id 与分享标题。
 */
public class GetPromoteEntity implements BaseEntity {
    public String programId;
    public String programTitle;
}
