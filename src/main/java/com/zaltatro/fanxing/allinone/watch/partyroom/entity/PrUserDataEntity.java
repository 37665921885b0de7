/*
 * Response whose dressUrl starts as empty, so hasLogoDress reports false until a non-empty address
 * is set; TextUtils.isEmpty also treats null as no frame.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房里一位用户的资料：头像框（装扮）的图片地址，没有头像框时为空。
 */
public class PrUserDataEntity implements BaseResponse {
    private String dressUrl = "";

    public String getDressUrl() {
        return dressUrl;
    }

    public boolean hasLogoDress() {
        return !TextUtils.isEmpty(dressUrl);
    }
}
