package com.zaltatro.fanxing.modul.mobilelive.teampk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The state of the star's last team PK (1 won, 2 new to team PK), for the entry's tips (Gson).
 */
public class StarTeamPkTips implements BaseResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
