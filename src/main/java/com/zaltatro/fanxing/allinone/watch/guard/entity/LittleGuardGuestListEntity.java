/*
 * Holds one page of a guest list: the entries in list plus the pageNum, totalPage and totalRows
 * paging counts. Each GuestLittleGuard reads its integer follow and lightUp fields as true only
 * when they equal 1. isShowPlate passes those results, the negated expire field and intimacyLevel
 * to FansPlateSpanHelper.shouldShowPlate.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;

import java.util.List;

public class LittleGuardGuestListEntity implements BaseResponse {
    public List<GuestLittleGuard> list;
    public int pageNum;
    public int totalPage;
    public int totalRows;

    public static class GuestLittleGuard implements BaseResponse {
        public String endTime;
        public int renewalFees;
        public long roomId;
        public int roomStatus;
        public String userLogo;
        public boolean expire = false;
        public boolean isShowTitle = false;
        public String plateName = "";
        public String fanGroupName = "";
        public long userId = 0;
        public long kugouId = 0;
        public String nickName;
        public int intimacyLevel = 0;
        public int validateDays = 0;
        public String tip;
        /**
         * follow and lightUp default to 1, so an entry whose fields are never set counts as
         * followed and lit up.
         */
        public int follow = 1;
        public int lightUp = 1;
        public int plateId;
        public boolean isStop;
        public boolean isStar;
        public boolean unionVipRenewFlag;
        public String unionVipRenewTips;
        public int fandomLevel;

        public boolean isFollow() {
            return follow == 1;
        }

        public boolean isLightUp() {
            return lightUp == 1;
        }

        public boolean isShowPlate() {
            // The first argument is fixed to false, and the second is true only while expire is
            // false.
            return FansPlateSpanHelper.shouldShowPlate(false, !expire, isFollow(), isLightUp(), intimacyLevel);
        }
    }
}
