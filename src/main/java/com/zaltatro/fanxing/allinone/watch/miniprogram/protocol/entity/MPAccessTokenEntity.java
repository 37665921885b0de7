/*
 * Carries a mini program's accessToken and authToken as public strings that default to empty.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 小程序访问凭证
 */
public class MPAccessTokenEntity implements BaseResponse {
    public String accessToken = "";

    public String authToken = "";
}
