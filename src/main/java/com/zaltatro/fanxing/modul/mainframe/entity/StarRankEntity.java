/*
 * Holds a star ranking block: a title, jump settings and the ranked entries.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

public class StarRankEntity implements BaseResponse {
    public String title = "";
    public int jumpType = -1;
    public String jumpUrl = "";
    public List<RankItemEntity> list = null;

    public static class RankItemEntity implements BaseResponse {

        public int rank;
        public long kugouId;
        public int roomId;
        public String userLogo = "";
        public String nickName = "";
        public int status;//1 直播间开播 2 pk页开播

        public boolean isLiving() {
            // Both noted status values count as live; 0 or any other value does not.
            return status == 1 || status == 2;
        }
    }
}
