package com.zaltatro.fanxing.modul.externalreport.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The logged-in user's state in external report management: status 1 opens the management page
 * itself; assistant accounts always do.
 */
public class ServerStatus implements BaseResponse {
    public int status;
    public int assistant;

    public boolean isAssistant() {
        return assistant == 1;
    }
}
