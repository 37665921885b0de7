/*
 * Pages plot entries in the same shape as the general plot list, with an int hasNextPage field and
 * a list that starts empty.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * 我的剧情列表数据
 */
public class KucyMyPlotListEntity implements BaseEntity {

    public int hasNextPage;
    public ArrayList<KucyPlotEntity> list = new ArrayList<>();

}
