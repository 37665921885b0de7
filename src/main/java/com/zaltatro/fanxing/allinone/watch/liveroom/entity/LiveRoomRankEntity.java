/*
 * One row of a room ranking as the server sends it; the name and avatar start as empty strings,
 * not null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 榜单的一项
 */
public class LiveRoomRankEntity implements BaseEntity {
    public long kugouId;
    public long senderId;
    public String nickName = "";
    public int richLevel;
    public String userLogo = "";
    /** 神秘人状态 */
    public int mysticStatus;
    public int starvipLevel;
    public int starvipType;
}
