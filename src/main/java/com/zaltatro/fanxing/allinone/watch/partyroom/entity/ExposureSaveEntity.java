package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The body of the party room's expose change: the expose type, the kugou ids it exposes and the
 * room, serialized as JSON.
 */
public class ExposureSaveEntity implements BaseEntity {
    public int exposeType;
    public Integer[] exposeKugouId;
    public int roomId;

    public ExposureSaveEntity(int exposeType, Integer[] exposeKugouId, int roomId) {
        this.exposeType = exposeType;
        this.exposeKugouId = exposeKugouId;
        this.roomId = roomId;
    }
}
