/*
 * Holds a label's name, id and sort order; toString returns the name, so it renders as plain text.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LabelEntity implements BaseEntity {

    public String labelName = "";
    public String labelId = "";  // 标签id
    public int order;  // 标签顺序

    @Override
    public String toString() {
        return labelName;
    }
}
