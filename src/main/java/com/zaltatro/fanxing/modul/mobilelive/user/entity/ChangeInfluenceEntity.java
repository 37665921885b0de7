/*
 * Response holder with a status code, a message and a logo template, the strings defaulting to
 * empty.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class ChangeInfluenceEntity implements BaseResponse {
    public int stat;
    public String msg = "";
    public String logoTpl = "";
}
