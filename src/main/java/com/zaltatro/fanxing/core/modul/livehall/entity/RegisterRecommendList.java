/*
 * Wraps the list of recommended rooms; the list is a public field with a getter and setter and is
 * null until set.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class RegisterRecommendList implements BaseEntity {
    public List<RegisterRecommendedInfo> roomInfo;   //推荐列表

    public List<RegisterRecommendedInfo> getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(List<RegisterRecommendedInfo> roomInfo) {
        this.roomInfo = roomInfo;
    }
}
