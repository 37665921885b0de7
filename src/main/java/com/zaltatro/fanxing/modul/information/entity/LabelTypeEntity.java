/*
 * Holds a tab name and id and whether that tab is chosen; the constructor sets all three fields.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LabelTypeEntity implements BaseEntity{

    public String tabName = "";
    public String tabId = "";
    public boolean isChoose;  // 标签是否选中

    public LabelTypeEntity(String tabName, String tabId, boolean isChoose) {
        this.tabName = tabName;
        this.tabId = tabId;
        this.isChoose = isChoose;
    }
}
