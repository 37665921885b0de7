/*
 * Carries two label lists, other and common, which both start empty, plus an int flag marking
 * whether selected data is included.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class OthersLabelEntity implements BaseEntity {

    public List<LabelEntity> otherLabels = new ArrayList<>();
    public List<LabelEntity> commonLabels = new ArrayList<>();
    public int hasSelected;  // 是否包含已选数据
}
