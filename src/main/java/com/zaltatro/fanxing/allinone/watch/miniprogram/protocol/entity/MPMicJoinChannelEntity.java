package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The voice channel that the server joined a mini program's mic to: what the mic adapter joins with.
 */
public class MPMicJoinChannelEntity implements BaseResponse {
    public String channelId;
    public String appId;
    public String accessKey;
    public String streamName;
    public String extraData;
}
