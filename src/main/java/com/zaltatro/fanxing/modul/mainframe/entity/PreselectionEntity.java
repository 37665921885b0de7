package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A home category that the user may pick on the preselection page.
 */
public class PreselectionEntity implements BaseEntity {
    private int cId;
    private String cName;

    public int getcId() {
        return cId;
    }

    public String getcName() {
        return cName;
    }

    @Override
    public String toString() {
        return "PreselectionEntity{cId=" + cId + ", cName=" + cName + "}";
    }
}
