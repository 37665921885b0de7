/*
 * Socket message announcing a user on the hour rank. The avatar, area name and nickname default to
 * "", while rank, inCountry and areaId default to 0.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 上榜
 */
public class HoursTopRankMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        /**头像*/
        public String userLogo = "";
        /**地区名*/
        public String areaName = "";
        /**昵称*/
        public String nickName = "";
        public int rank;
        public int inCountry;
        public int areaId;
    }
}
