package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;

/**
 * One room tile whose time on screen ExposureDurationTracker measures: the channel (cid, subCid)
 * it is listed under, the room, its position and the report extra that takes the stay time.
 */
public class ExposureDurationExtraEntity {
    public final String cid;
    public final String subCid;
    public final CategoryAnchorItem info;
    public final int position;
    public final BaseRoomBiExtra extra;

    public ExposureDurationExtraEntity(String cid, String subCid, CategoryAnchorItem info, int position, BaseRoomBiExtra extra) {
        this.cid = cid;
        this.subCid = subCid;
        this.info = info;
        this.position = position;
        this.extra = extra;
    }
}
