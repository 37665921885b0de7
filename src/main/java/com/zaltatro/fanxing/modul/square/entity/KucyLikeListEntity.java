/*
 * Carries one page of LikeItem user entries, each giving a kugouId, both nickname fields, an
 * avatar and an add time, with an int hasNext flag beside the list.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class KucyLikeListEntity implements BaseEntity {



    public List<LikeItem> list = new ArrayList<>();
    public int hasNext;

    public static class LikeItem implements BaseEntity {
        public long kugouId;
        public String nickname = "";
        public String realNickname = "";
        public String userLogo = "";
        public long addTime;
    }

}
