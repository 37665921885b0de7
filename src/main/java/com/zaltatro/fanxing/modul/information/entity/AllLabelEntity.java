/*
 * Pairs the label groups shown as tabs with the labels already selected; both lists start empty.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AllLabelEntity implements BaseEntity {

    public List<LabelCollections> tabs = new ArrayList<>();
    public List<LabelEntity> selectedLabels = new ArrayList<>();
}
