/*
 * Holds one page of a star's guard list with an online amount and paging counts, each entry a
 * StarLittleGuard. Entries turn integer fields into booleans: follow and lightUp count as true
 * only at 1, and expireStatus counts as expired only at 1. isShowPlate feeds these and
 * intimacyLevel to FansPlateSpanHelper.shouldShowPlate, as the guest list entries do. Both classes
 * supply toString texts for printing.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;

import java.util.List;

public class LittleGuardListEntity implements BaseResponse {
    public List<StarLittleGuard> guardList;
    public int onlineAmount;
    public int pageNum;
    public int totalPage;
    public int totalRows;

    @Override
    public String toString() {
        // A null guardList is printed as the text null, and a non-null list is printed through its
        // own toString.
        return "LittleGuardListEntity{totalRows=" + this.totalRows + ", onlineAmount=" + this.onlineAmount + ", pageNum=" + this.pageNum + ", totalPage=" + this.totalPage + ", guardList=" + this.guardList + '}';
    }

    public static class StarLittleGuard implements BaseResponse {
        public long endTime;
        public String fansNum;
        public String followNum;
        public boolean isStar;
        public long kugouId;
        public String nickName;
        public int onlineStatus;
        public int plateId;
        public int renewalFees;
        public int richLevel;
        public long roomId;
        public int roomStatus;
        public int starLevel;
        public int stopStatus;
        public boolean unionVipRenewFlag;
        public String unionVipRenewTips;
        public long userId;
        public String userlogo;
        /**
         * Only the value 1 means expired; the default 0 and any other value read as not expired.
         */
        public int expireStatus = 0;
        public boolean isShowTitle = false;
        public String plateName = "";
        public String fanGroupName = "";
        /**
         * follow and lightUp default to 1, so an entry whose fields are never set counts as
         * followed and lit up.
         */
        public int follow = 1;
        public int lightUp = 1;
        public int intimacyLevel = 0;

        public boolean isFollow() {
            return this.follow == 1;
        }

        public boolean isLightUp() {
            return this.lightUp == 1;
        }

        public boolean isExpired() {
            return this.expireStatus == 1;
        }

        public boolean isShowPlate() {
            // The first argument is fixed to false. The second is true for every expireStatus
            // except 1.
            return FansPlateSpanHelper.shouldShowPlate(false, !isExpired(), isFollow(), isLightUp(), this.intimacyLevel);
        }

        @Override
        public String toString() {
            // Only some fields are printed: isStar, kugouId, roomId, roomStatus, plateId,
            // plateName, fanGroupName, follow, lightUp, intimacyLevel and the union renewal fields
            // are left out.
            return "StarLittleGuard{nickName='" + this.nickName + '\'' + ", userlogo='" + this.userlogo + '\'' + ", starLevel=" + this.starLevel + ", followNum='" + this.followNum + '\'' + ", fansNum='" + this.fansNum + '\'' + ", onlineStatus=" + this.onlineStatus + ", userId=" + this.userId + ", endTime=" + this.endTime + ", richLevel=" + this.richLevel + ", renewalFees=" + this.renewalFees + ", stopStatus=" + this.stopStatus + ", expireStatus=" + this.expireStatus + ", isShowTitle=" + this.isShowTitle + '}';
        }
    }
}
