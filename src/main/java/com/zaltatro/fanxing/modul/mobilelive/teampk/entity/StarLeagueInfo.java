package com.zaltatro.fanxing.modul.mobilelive.teampk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The league (team) that the star belongs to (Gson); an empty id means none.
 */
public class StarLeagueInfo implements BaseResponse {
    private String id;

    public String getId() {
        return id;
    }
}
