package com.zaltatro.fanxing.modul.mobilelive.teampk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The star's unread team (team PK) messages (Gson): how many team invites wait.
 */
public class StarTeamPkMessageCount implements BaseResponse {
    private int inviteCount;

    public int getInviteCount() {
        return inviteCount;
    }
}
