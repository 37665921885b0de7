/*
 * Data holder for one recent bean-fan user: a kugouId and a userLogo string.
 */
package com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

//最近为主播刷豆粉的 用户kugouId && 用户头像
public class RecentBeanFanEntity implements BaseEntity{
    public long kugouId;
    public String userLogo;
}
