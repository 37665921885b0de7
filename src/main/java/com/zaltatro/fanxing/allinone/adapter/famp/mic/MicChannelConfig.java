package com.zaltatro.fanxing.allinone.adapter.famp.mic;

/**
 * What joining a voice channel takes: the channel, the app and key that give access, and the
 * stream to push.
 */
public class MicChannelConfig {

    public final String channelId;
    public final String appId;
    public final String accessKey;
    public final String streamName;
    public final String extraData;

    public MicChannelConfig(String channelId, String appId, String accessKey, String streamName, String extraData) {
        this.channelId = channelId;
        this.appId = appId;
        this.accessKey = accessKey;
        this.streamName = streamName;
        this.extraData = extraData;
    }
}
