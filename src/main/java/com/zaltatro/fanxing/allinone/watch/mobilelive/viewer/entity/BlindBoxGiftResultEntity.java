/*
 * Result of opening a blind box. details lists the gifts received, and unWinInfo holds fail
 * counts, a day limit and a DefaultGift. The two getters read that default gift through unWinInfo
 * with null checks, and the isNull methods test whether every field is still at its default.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class BlindBoxGiftResultEntity implements BaseEntity {
    public long boxDetailId;
    /**
     * details and unWinInfo start non-null, and UnWinInfo creates its own DefaultGift, so a new
     * result can be walked without null checks until those references are replaced.
     */
    public List<BlindBoxGiftEntity> details = new ArrayList();
    public UnWinInfo unWinInfo = new UnWinInfo();

    public static class BlindBoxGiftEntity implements BaseEntity {
        public int giftId;
        public String giftPrice;
        public String imageTrans;
        public int isRare;
        public String mobileImage;
        public String name;
        public int num;
        public String pic;

        public BlindBoxGiftEntity() {
            this.name = "";
            this.pic = "";
            this.mobileImage = "";
            this.imageTrans = "";
            this.giftPrice = "";
        }
    }

    public static class DefaultGift implements BaseEntity {
        public String giftName;
        public String giftPrice;
        public String imageTrans;
        public String mobileImage;
        public int giftId;
        public int giftNum;

        public DefaultGift() {
            this.giftName = "";
            this.giftPrice = "";
            this.imageTrans = "";
            this.mobileImage = "";
        }

        /**
         * True only when both ints are zero and every String is null or empty, meaning nothing was
         * filled in.
         */
        public boolean isNull() {
            return this.giftId == 0 && this.giftNum == 0 && TextUtils.isEmpty(this.giftName) && TextUtils.isEmpty(this.giftPrice) && TextUtils.isEmpty(this.imageTrans) && TextUtils.isEmpty(this.mobileImage);
        }
    }

    public static class UnWinInfo implements BaseEntity {
        public int curFailCount;
        public DefaultGift defaultGift;
        public int limitDays;
        public int maxFailCount;

        public UnWinInfo() {
            this.defaultGift = new DefaultGift();
        }

        public boolean isNull() {
            // Any non-zero count or limit makes the info non-null whatever the gift holds:
            // curFailCount 2 with an empty gift gives false. When all three are zero, the result
            // depends on the gift, and a missing gift counts as null.
            if (this.maxFailCount == 0 && this.curFailCount == 0 && this.limitDays == 0) {
                return defaultGift == null || defaultGift.isNull();
            } else {
                return false;
            }
        }
    }

    /**
     * Returns -1 when unWinInfo or its gift is missing, which differs from the 0 that an unset
     * giftId holds.
     */
    public int getDefaultGiftId() {
        if (this.unWinInfo == null || this.unWinInfo.defaultGift == null) {
            return -1;
        }
        return this.unWinInfo.defaultGift.giftId;
    }

    public String getDefaultGiftUrl() {
        if (this.unWinInfo == null || this.unWinInfo.defaultGift == null) {
            return null;
        }
        // Prefers mobileImage and falls back to imageTrans when mobileImage is null or empty; the
        // fallback is returned even if it is also empty.
        return TextUtils.isEmpty(this.unWinInfo.defaultGift.mobileImage) ? this.unWinInfo.defaultGift.imageTrans : this.unWinInfo.defaultGift.mobileImage;
    }
}
