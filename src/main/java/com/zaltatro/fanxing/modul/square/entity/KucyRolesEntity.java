/*
 * One page of a user's role wall. hasNext equal to 1 means a further page exists; any other value
 * ends paging.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/** 用户角色墙上的角色 */
public class KucyRolesEntity implements BaseEntity {

    public ArrayList<KucyRolesItemEntity> list = new ArrayList<>();
    /** 1：还有下一页 */
    public int hasNext;

    /** 一个角色：id、名字与头像；页面之间以 Serializable 传递 */
    public static class KucyRolesItemEntity implements BaseEntity, Serializable {
        /**
         * Fields are private and have only getters. The class is Serializable, so
         * KucyRolesFragment can put a whole role into an Intent extra.
         */
        private long roleId;
        private String name = "";
        private String imgUrl = "";

        public long getRoleId() {
            return roleId;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
