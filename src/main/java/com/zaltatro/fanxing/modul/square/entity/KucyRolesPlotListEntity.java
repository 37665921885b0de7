/*
 * Carries one page of KucyPlotEntity plots from the rolechat module, with int hasNext and count
 * fields next to the list.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;

import java.util.ArrayList;

public class KucyRolesPlotListEntity implements BaseEntity {

    public ArrayList<KucyPlotEntity> list = new ArrayList<>();
    public int hasNext;
    public int count;
}
