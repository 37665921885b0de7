package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A task row of the live helper page. state 1/2 are open tasks, 3/4 finished ones (no click);
 * stateText is html.
 */
public class LiveHelperTaskItem implements BaseResponse {

    public String title = "";
    public String desc = "";
    public String iconUrl = "";

    public int state;
    public String stateText = "";

    public int requestType;
    public String requestUrl = "";

    public int mPosition;
}
