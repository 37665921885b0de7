/*
 * Groups one label category's id, name and color with the labels that belong to it; labelList
 * starts out null.
 */
package com.zaltatro.fanxing.modul.information.ui.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * 所有标签类（一个类多个标签）
 */
public class KucyAllLabelEntity implements BaseEntity {

    public int typeId; // 标签类别id
    public String typeName = ""; // 名称
    public String color = "";

    public ArrayList<KucyLabelEntity> labelList; // 标签列表
}
