package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * An activity banner of the live helper page: its picture and the page it opens.
 */
public class LiveHelperActivityItem implements BaseResponse {

    public String imageUrl = "";

    public String requestUrl = "";
}
