/*
 * Pairs a live-shopping status code with a nested object of tip and guidance strings.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SalesAuthEntity implements BaseEntity {
    public int liveShoppingStatus;
    public SalesAuthTips tipsResult;
    /**
     * Only banBlacklist defaults to empty; the other tip strings stay null until they are filled.
     */
    public static class SalesAuthTips implements BaseEntity {
        public String banBlacklist = "";
        public String liveShoppingIntroduction;
        public String addGoodsOnSaleGuidance;
        public String createStoreGuidance;
    }
}
