/*
 * Holds one label's name and id plus the id of the category it belongs to, all three set by the
 * only constructor.
 */
package com.zaltatro.fanxing.modul.information.ui.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyLabelEntity implements BaseEntity {

    public String labelName = "";
    public int labelId;
    public int typeId; // 所属类别

    public KucyLabelEntity(String labelName, int labelId, int typeId){
        this.labelName = labelName;
        this.labelId = labelId;
        this.typeId = typeId;
    }

}
