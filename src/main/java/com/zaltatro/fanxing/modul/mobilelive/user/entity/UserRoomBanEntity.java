/*
 * Data shown for a room ban: reason, time, screenshot url, bottom text and a countdown in seconds.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class UserRoomBanEntity implements BaseEntity {

    /** 封禁原因 */
    public String banReason = "";

    /** 封禁时间 */
    public String banTime = "";

    /** 截图地址 */
    public String screenShotUrl = "";

    /** 底部文案 */
    public String cancleBanText = "";

    public int countDownSecond;
}
