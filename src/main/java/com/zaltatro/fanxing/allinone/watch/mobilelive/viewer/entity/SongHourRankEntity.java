/*
 * Holds the ranking list and the current room's own entry, which may be absent from that list.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * @Description 唱歌大时代排行榜实体
 */
public class SongHourRankEntity implements BaseEntity {

    public List<SongHourEntity> rankList;

    public SongHourEntity currentRoom;

    /**
     * rankList prints through List.toString, which calls each SongHourEntity.toString; a null list
     * or a null currentRoom prints as "null".
     */
    @Override
    public String toString() {
        return "SongHourRankEntity{" +
                "rankList=" + rankList +
                ", currentRoom=" + currentRoom +
                '}';
    }
}
