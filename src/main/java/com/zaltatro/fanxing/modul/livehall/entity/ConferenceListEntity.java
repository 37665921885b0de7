package com.zaltatro.fanxing.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Conferences (clans) shown in the live hall.
 */
public class ConferenceListEntity implements BaseResponse {

    /** One clan: its id, name, logo, online anchors, rank badge and award. */
    public static class ConferenceEntity implements BaseResponse {
        public String clanId;
        public String clanName;
        public String logoUrl;
        public int onlineStarCount;
        public String clanRankLevelIcon;
        public AwardHonorInfo awardHonorInfo;
    }

    /** The honour a clan was awarded, drawn as a label on its card. */
    public static class AwardHonorInfo implements BaseResponse {
        public String honorBgImg;
        public String honorIcon;
        public String honorName;
    }
}
