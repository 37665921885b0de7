package com.zaltatro.fanxing.modul.signin.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One sign-in prize: its type ("empty" for a blank cell), picture url and name.
 */
public class Award implements BaseResponse {
    public String type = "";
    public String url = "";
    public String info = "";
}
