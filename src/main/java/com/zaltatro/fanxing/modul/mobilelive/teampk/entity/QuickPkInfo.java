package com.zaltatro.fanxing.modul.mobilelive.teampk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Whether the star's quick (direct) PK is open (status 1) and running (quickIng 1) (Gson).
 */
public class QuickPkInfo implements BaseResponse {
    private double status;
    private double quickIng;

    public double getStatus() {
        return status;
    }

    public double getQuickIng() {
        return quickIng;
    }
}
