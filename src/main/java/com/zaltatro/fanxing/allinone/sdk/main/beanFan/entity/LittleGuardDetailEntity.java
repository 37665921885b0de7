/*
 * Data holder for little-guard info. plateName defaults to an empty string, while desc stays null
 * unless set.
 */
package com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

//获取小守护的信息
public class LittleGuardDetailEntity implements BaseEntity{
    public String plateName = "";
    public int status;
    public long endTime;
    public String desc;
}
