/*
 * Adds to the shared user entity the counters that another user's profile carries, and is marked
 * as a BaseResponse.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/** Another user's profile, as shown on a user card or profile page. */
public class GuestUserInfo extends UserEntity implements BaseResponse {
    public int lightMedalCount;
    public int mysticStatus;
    public int virtualAccount;
    public int weekVipLevel;

    /**
     * Only lightMedalCount and weekVipLevel have setters; mysticStatus and virtualAccount are only
     * read.
     */
    public void setLightMedalCount(int lightMedalCount) {
        this.lightMedalCount = lightMedalCount;
    }

    public int getMysticStatus() {
        return mysticStatus;
    }

    public int getVirtualAccount() {
        return virtualAccount;
    }

    public void setWeekVipLevel(int weekVipLevel) {
        this.weekVipLevel = weekVipLevel;
    }
}
