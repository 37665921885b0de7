/*
 * One page of plot entries with an int hasNextPage field, and a list that starts empty.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * 剧情列表数据
 */
public class KucyPlotListEntity implements BaseEntity {

    public int hasNextPage;
    public ArrayList<KucyPlotEntity> list = new ArrayList<>();

}
