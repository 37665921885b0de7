package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 派对房的麦位信息：每个麦位上的用户及其身份（主持、嘉宾、普通上麦用户）。
 */
public class MicLocationInfoEntity implements BaseResponse {
    private List<LocationListBean> locationList;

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

        public long getKugouId() {
            return kugouId;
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
            return kugouId > 0 || userId > 0;
        }
    }
}
