/*
 * Holds the mic link credentials from a response: channel id, access key starting as "", and
 * expiry time.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房连麦的凭证：频道、访问令牌及其过期时间，用来初始化连麦 SDK。
 */
public class MicTokenEntity implements BaseResponse {

    public long channelId;
    public String accessKey = "";
    public long expireTime;
}
