/*
 * Data holder for one page of red packet claims: counts, a more-pages flag, an expiry flag, and
 * the kugouId of the luckiest user. It also holds the claiming users with their amounts and times.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class DynamicRedDetailEntity implements BaseEntity {

    public int fetchCnt;    //已领数量
    public int restCnt;     //红包剩余数量
    /**
     * hasNext and expired are int flags, not booleans, so readers compare them as numbers.
     */
    public int hasNext;     //是否有下一页
    public int expired;     //红包是否过期
    public long luckiest;   //手气最佳用户的kugouId
    public List<UserEntity> list = new ArrayList<>();

    public class UserEntity implements BaseEntity {
        public String nickName = "";    //已领取用户昵称
        public String userLogo = "";    //已领取用户头像
        public long kugouId;            //已领取用户的kugouId
        public String money = "";       //领取金额
        public long time;               //领取时间

    }
}
