/*
 * Data holder for a gift total and the users who sent gifts, each given by kugouId and avatar. The
 * user list starts empty rather than null.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物精简列表实体
 */
public class DynamicGiftRankSimpleEntity implements BaseEntity {

    public int giftNum;//礼物数
    public List<UserBean> users = new ArrayList<>();//送礼用户列表

    public class UserBean implements BaseEntity {
        public long kugouId;
        public String userLogo = "";
    }
}
