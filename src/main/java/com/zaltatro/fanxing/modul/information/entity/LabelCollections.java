/*
 * Groups checkable labels under one parent id and name; the labels list starts empty and is never
 * null by default.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class LabelCollections implements BaseEntity {

    public String parentId = "";  // 父类id
    public String parentName = "";
    public List<CheckableLabelEntity> labels = new ArrayList<>();
}
