package com.zaltatro.fanxing2.allinone.watch.search.entity;

/**
 * Posted when a search result asks the live page to open one of its channels: the channel's key
 * and its class id.
 */
public class SearchJumpEvent {
    public final String channelKey;
    public final int channelId;

    public SearchJumpEvent(String channelKey, int channelId) {
        this.channelKey = channelKey;
        this.channelId = channelId;
    }
}
