/*
 * Holds one fan nameplate of the user. isGuard and isAnnualFee turn the int fields plateType and
 * annualFee into booleans by comparing each with 1.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 用户的粉丝牌：所属主播、等级、年费标记、牌子类型和名称，以及是否佩戴中。
 */
public class MyBeanFanNameplateEntity implements BaseEntity {
    public long starKugouId;
    public int level;
    public int annualFee;
    public int plateType;
    public String plateName;
    private boolean wearUp;

    public void setWearUp(boolean wearUp) {
        this.wearUp = wearUp;
    }

    /** 守护的牌子（type 1） */
    public boolean isGuard() {
        // Any other plateType, including the default 0, gives false.
        return plateType == 1;
    }

    /** 年费标记为 1 的牌子 */
    public boolean isAnnualFee() {
        return annualFee == 1;
    }
}
