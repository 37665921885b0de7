/*
 * Holds a user's fan-group state: intimacy, guard type, little-guard flag, plate, and light-up
 * status, along with a guide for lighting the plate. Helper methods turn the numeric flags into
 * booleans and into one ordered type value. The guide getters return defaults when lightUpGuide is
 * null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 粉丝团和新厢客信息
 */
public class NewFansInfo implements BaseResponse {
    public int intimacyLevel; //亲密度等级
    public long intimacy; //亲密度值
    public int guardType; //守护 0无守护, 1守护, 2贵族守护
    public int littleGuard; //是否为小守护， 0 否1是
    public String plateName = ""; //牌子名称
    public int plateId;  //牌子ID
    public int fansGroupGiftTabId;
    /**
     * Defaults to 1, so a response without lightUp is treated as lit.
     */
    public int lightUp = 1; //点亮状态 0 未点亮 1 已点亮
    public LightUpGuide lightUpGuide = new LightUpGuide();


    /**
     * A non-static inner class, so each instance keeps a reference to its NewFansInfo; the field
     * initializer above creates one per instance.
     */
    public class LightUpGuide implements BaseResponse {
        public int giftId;
        public int type;//点亮条件类型
        public String template = "";  //点亮引导语模板
        public String[] images;//点亮引导语文案变量
        public LightUpGuide() {
        }
    }

    public boolean isLittleGuard() {
        return littleGuard == 1;
    }

    /**
     * Any non-zero guardType counts, including values other than 1 and 2.
     */
    public boolean isGuard() {
        return guardType != 0;
    }

    /**
     * Collapses the flags into one ordered value: 3 for guardType 2, 2 for guardType 1, 1 for a
     * little guard with neither, else 0. guardType is checked first, so guardType 1 together with
     * littleGuard 1 gives 2.
     */
    public int convertType() {
        if (guardType == 2) {
            return 3;
        } else if (guardType == 1) {
            return 2;
        } else if (littleGuard == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    public boolean isAdvancedFans() {
        return isLittleGuard() || isGuard();
    }

    public boolean isLighted() {
        return lightUp == 1;
    }

    /**
     * Like the three getters below, this falls back to 0, "" or null when lightUpGuide has been
     * set to null.
     */
    public int getGiftId() {
        return lightUpGuide != null ? lightUpGuide.giftId : 0;
    }

    public String getTemplate() {
        return lightUpGuide != null ? lightUpGuide.template : "";
    }

    public String[] getImages() {
        return lightUpGuide != null ? lightUpGuide.images : null;
    }

    public int getGuideType() {
        return lightUpGuide != null ? lightUpGuide.type : 0;
    }

    @Override
    public String toString() {
        return "NewFansInfo{" +
                "intimacyLevel=" + intimacyLevel +
                ", intimacy=" + intimacy +
                ", guardType=" + guardType +
                ", littleGuard=" + littleGuard +
                ", plateName='" + plateName + '\'' +
                ", plateId=" + plateId +
                ", lightUp=" + lightUp +
                '}';
    }
}
