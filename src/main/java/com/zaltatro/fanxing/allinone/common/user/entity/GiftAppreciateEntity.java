/*
 * Carries a user's gift collection: a count and a list of gifts, each with a logo and a lit flag,
 * all read through getters.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的礼物图鉴：点亮的礼物数与礼物列表（按服务端顺序，第一件用于展示）
 */
public class GiftAppreciateEntity implements BaseEntity {

    private int num;
    /**
     * Starts as an empty list, so an unfilled instance reads as empty rather than null.
     */
    private List<GiftEntity> collections = new ArrayList<>();

    public int getNum() {
        return num;
    }

    public List<GiftEntity> getCollections() {
        return collections;
    }

    /**
     * True for a null list as well as an empty one.
     */
    public boolean isEmpty() {
        return collections == null || collections.isEmpty();
    }

    /** 图鉴里的一件礼物 */
    public static class GiftEntity implements BaseEntity {
        private String logo;
        private boolean lighted;

        public String getLogo() {
            return logo;
        }

        public boolean isLighted() {
            return lighted;
        }
    }
}
