/*
 * Holds a party room's id and its seat list as parsed from a response. Each LocationListBean
 * describes one seat: who sits there, their role and their live, spotlight and video state. Only
 * videoStatus has a setter, so it is the one field changed after parsing.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 派对房的麦位信息：每个麦位上的用户及其身份（主持、嘉宾、普通上麦用户）。
 */
public class MicLocationInfoEntity implements BaseResponse {
    private long roomId;
    private List<LocationListBean> locationList;

    public long getRoomId() {
        return roomId;
    }

    /**
     * Returned as held, with no copy, so changes to the list affect this entity.
     */
    public List<LocationListBean> getLocationList() {
        return locationList;
    }

    /** 一个麦位；没有人时用户ID为0。 */
    public static class LocationListBean implements BaseResponse {
        private long kugouId;
        private long userId;
        private String userLogo;
        /** 麦上身份，取值见 MicRoleEnum */
        private int personStatus;
        /** 麦上用户的直播状态，0 为未开播 */
        private int liveStatus;
        /** 麦位序号，从 1 开始 */
        private int location;
        /** 1 为聚光灯照在这个麦位 */
        private int spotLightStatus;
        /** 视频状态，0 为未开视频 */
        private int videoStatus;

        public long getKugouId() {
            return kugouId;
        }

        public long getUserId() {
            return userId;
        }

        public int getLocation() {
            return location;
        }

        public int getSpotLightStatus() {
            return spotLightStatus;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        /**
         * The only mutable field, for updating a seat's video state in place after parsing.
         */
        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public int getPersonStatus() {
            return personStatus;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        /** 麦位上有用户。 */
        public boolean hasUser() {
            // Either id being positive counts as a user, e.g. kugouId 0 with userId 12 is true.
            // Both 0 or negative is false.
            return kugouId > 0 || userId > 0;
        }
    }
}
