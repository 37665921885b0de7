package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * A page of the songs users asked the star to sing (Gson), with the price of asking for one.
 */
public class SongPresetListEntity implements BaseEntity {
    public List<SongPresetEntity> list;
    public int price;
}
