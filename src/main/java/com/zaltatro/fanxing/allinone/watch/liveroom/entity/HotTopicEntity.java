/*
 * Builds a dynamics-list row of item type 260 whose topics live in a list the caller fills through
 * getList.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表里的"热门话题"一行：列表项类型 260，带一组话题
 */
public class HotTopicEntity extends DynamicsDetailEntity.DynamicsItem {

    public static final int TYPE_HOT_TOPIC = 260;

    private final List<DynamicsDetailEntity.DynamicsTopic> list = new ArrayList<>();

    public HotTopicEntity() {
        super(TYPE_HOT_TOPIC);
    }

    public List<DynamicsDetailEntity.DynamicsTopic> getList() {
        // Returns the live list, not a copy, so adding to it changes this row.
        return list;
    }
}
