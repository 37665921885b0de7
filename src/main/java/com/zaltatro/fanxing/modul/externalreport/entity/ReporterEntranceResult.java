package com.zaltatro.fanxing.modul.externalreport.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Whether the external report entry shows (isShow 1) and whether the user is an assistant account.
 */
public class ReporterEntranceResult implements BaseResponse {
    public int isShow;
    public int assistant;

    public int getIsShow() {
        return isShow;
    }

    public boolean isAssistant() {
        return assistant == 1;
    }
}
