/*
 * Adds a tab id and an int selected flag to LabelEntity; toString still returns the label name.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class CheckableLabelEntity extends LabelEntity implements BaseEntity {

    public String tabId = "";
    public int selected;  // 是否已选中

    @Override
    public String toString() {
        return labelName;
    }
}
