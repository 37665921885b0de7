/*
 * Holds one fan-team plate and works out from its raw codes whether the plate belongs to a member,
 * is lit, should be shown, and which guard kind it marks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 亲密度（粉丝团）牌子信息：等级、牌子名、守护类型、牌子 id、点亮状态，酷次房的守护等级与直播类型。
 */
public class IntimacyVo implements BaseResponse {
    /** 亲密度等级，0 表示不是粉丝团成员 */
    public int level;
    public String nameplate = "";
    /** 守护类型：0 无，1 小守护，2 月守护，3 年守护 */
    public int type;
    public int plateId;
    /** 点亮状态 0 未点亮 1 已点亮 */
    public int lightUp;
    /** 酷次房的守护等级，0 表示不是酷次房的牌子 */
    public int guardLevel;
    public int liveCast;

    public boolean isLightUp() {
        return lightUp == 1;
    }

    public boolean isFansTeamMember() {
        return level > 0;
    }

    public boolean isShowPlate() {
        // Both must hold: level 5 with lightUp 0 shows no plate, and neither does lightUp 1 with
        // level 0.
        return isFansTeamMember() && isLightUp();
    }

    public boolean isLittleGuard() {
        return type == 1;
    }

    public boolean isMonthGuard() {
        return type == 2;
    }

    public boolean isYearGuard() {
        return type == 3;
    }

    public boolean isKucyRoom() {
        return guardLevel > 0;
    }
}
