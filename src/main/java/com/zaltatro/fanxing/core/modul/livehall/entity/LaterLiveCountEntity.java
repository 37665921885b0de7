/*
 * Response carrying a live count plus two lists: a list of ids and a list of per-anchor details
 * (kugouId, roomId, logo, nickname). All of it is held in public fields, and the count also has a
 * getter and setter. toString prints the count and both lists.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

public class LaterLiveCountEntity implements BaseResponse {
    public int liveCount = 0;

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    /**
     * liveList and detailList have no initializer and stay null until filled, so check them before
     * iterating.
     */
    public List<Long> liveList;

    public List<Detail> detailList;

    @Override
    public String toString() {
        return "LaterLiveCountEntity{" +
                "liveCount=" + liveCount +
                ", liveList=" + liveList +
                ", detailList=" + detailList +
                '}';
    }

    public static class Detail implements BaseEntity {
        public long kugouId;
        public long roomId;
        /**
         * userLogo and nickName start as "" and stay so when the data leaves them out.
         */
        public String userLogo = "";
        public String nickName = "";

        @Override
        public String toString() {
            return "Detail{" +
                    "kugouId=" + kugouId +
                    ", roomId=" + roomId +
                    ", userLogo='" + userLogo + '\'' +
                    '}';
        }
    }
}
