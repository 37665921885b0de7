/*
 * Holds a label category's display name, its type number and whether it is currently chosen, all
 * three set by the constructor.
 */
package com.zaltatro.fanxing.modul.information.ui.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyLabelTypeEntity implements BaseEntity {

    /**
     * 标签类型名字
     */
    public String labelTypeName = "";
    public boolean isChoose;
    public int labelType;

    public KucyLabelTypeEntity(String labelTypeName, int labelType, boolean isChoose){
        this.labelTypeName = labelTypeName;
        this.labelType = labelType;
        this.isChoose = isChoose;
    }
}
