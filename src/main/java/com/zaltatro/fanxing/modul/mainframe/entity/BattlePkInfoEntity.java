package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A PK shown in the battle banner of the live list. */
public class BattlePkInfoEntity implements BaseEntity {
    private KugouCampInfoEntity kugouCampInfo;

    public KugouCampInfoEntity getKugouCampInfo() {
        return kugouCampInfo;
    }
}
