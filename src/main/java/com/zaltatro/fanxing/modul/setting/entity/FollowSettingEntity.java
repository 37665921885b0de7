package com.zaltatro.fanxing.modul.setting.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Whether a user shows the lists of the users they follow and of their fans to others (1: shown).
 */
public class FollowSettingEntity implements BaseResponse {
    public int isShowFollowList;
    public int isShowFansList;
}
