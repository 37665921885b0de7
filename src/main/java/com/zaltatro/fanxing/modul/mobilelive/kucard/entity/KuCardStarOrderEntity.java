/*
 * Response body that carries only a success tip string, which is empty until it is set.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class KuCardStarOrderEntity implements BaseResponse {

    public String successTips = "";
}
