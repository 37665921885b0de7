/*
 * Carries canUse and entranceStatus as ints, plus a disable tip that defaults to empty.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class RecallToolSwitchEntity implements BaseResponse {
    public String disableTips = "";
    public int canUse;
    public int entranceStatus;
}
