package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The push token of a mini program's voice mic, and when it expires.
 */
public class MPMicAccessTokenEntity implements BaseResponse {
    public String accessToken;
    public long expireTime;
}
