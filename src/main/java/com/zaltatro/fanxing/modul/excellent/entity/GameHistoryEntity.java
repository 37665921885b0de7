/*
 * A plain holder for the video entries of one answer; it adds no behaviour.
 */
package com.zaltatro.fanxing.modul.excellent.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 游戏精彩视频列表（videoCardList 接口的 data）。
 */
public class GameHistoryEntity implements BaseEntity {
    public List<GameExcellentEntity> list;
}
