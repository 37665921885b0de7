/*
 * Holds one recent visitor of the user: profile fields and a visit time. Its string fields start
 * empty rather than null, so readers need no null checks.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RecentVisitorEntity implements BaseEntity {

    public int sex;
    public String textSign = "";
    public int age;
    public String nickName = "";
    public long kugouId;
    public int richLevel;
    public String cityName = "";
    public long userId;
    public String userLogo = "";
    public long visitTime;

}
