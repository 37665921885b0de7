package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The programme the room's first song belongs to (program/room/firstSingInfo): its id and title;
 * no id when the room sings in none.
 */
public class GetPromoteEntity implements BaseEntity {
    public String programId;
    public String programTitle;
}
