/*
 * Response body for the switch config. `enable` gates the feature; the other fields are a tips
 * interval, tip text, three card tags and a question image.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class KuCardStarSwitch implements BaseResponse {

    public boolean enable = false; //酷卡星购总开关
    public int tipsInterval = 0;
    public String tips = "";
    public String cardTag = "";
    public String buyCardTag = "";
    public String incentiveCardTag = "";
    public String questionPhoto = "";
}
