/*
 * Describes one row of a label list, with localType set to one of the three static constants:
 * title, label or empty placeholder.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class LabelListEntity implements BaseEntity{

    public static int TYPE_TITLE_ITEM = 1; // title
    public static int TYPE_LABEL_ITEM = 2; // 标签
    public static int TYPE_HOLDER_ITEM = 3; // 空布局 - 占位
    public String tabId = "";  // tab标签id
    public String tabName = "";
    public int localType;
    /**
     * The constructor stores the given list reference as it is, so changes made through the
     * caller's list show up here.
     */
    public List<? extends com.zaltatro.fanxing.modul.information.entity.LabelEntity> labelEntities;

    public LabelListEntity(int type,String id,String tabName,List<? extends com.zaltatro.fanxing.modul.information.entity.LabelEntity> labelEntities) {
        this.localType = type;
        this.tabId = id;
        this.tabName = tabName;
        this.labelEntities = labelEntities;
    }
}
