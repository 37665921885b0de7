/*
 * Wraps a list of PresetSongEntity with count, price and isTop values; list stays null until
 * assigned.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class PresetSongListEntity implements BaseEntity {
    public int count;
    public int price;
    public int isTop;
    public List<PresetSongEntity> list;
}
