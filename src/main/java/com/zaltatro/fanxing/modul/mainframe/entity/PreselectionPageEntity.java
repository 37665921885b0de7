package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The categories that the server offers for preselection.
 */
public class PreselectionPageEntity implements BaseEntity {
    private List<PreselectionEntity> tab;

    public List<PreselectionEntity> getTab() {
        return tab;
    }
}
