/*
 * Describes one row of a label list, where localType tells whether the row is a category title or
 * a row of labels by matching TYPE_TITLE_ITEM or TYPE_LABEL_ITEM. The constructor sets every
 * instance field.
 */
package com.zaltatro.fanxing.modul.information.ui.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * 标签列表数据
 */
public class KucyLabelListEntity implements BaseEntity {

    public int localType; // 记录item的类型
    public static int TYPE_TITLE_ITEM = 1;// 标签类型
    public static int TYPE_LABEL_ITEM = 2;// 标签列表

    public ArrayList<KucyLabelEntity> labelEntities;

    public int typeId; // 标签类型id
    public String labelTypeName = "";

    public KucyLabelListEntity(int localType, int typeId, String labelTypeName, ArrayList<KucyLabelEntity> labelEntities){
        this.localType = localType;
        this.typeId = typeId;
        this.labelTypeName = labelTypeName;
        this.labelEntities = labelEntities;
    }
}
