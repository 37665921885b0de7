package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * Posted when a viewer is sent from a room to a channel of the live page (and a sub channel of it,
 * when subCid is above 0).
 */
public class ViewerSwitchEvent {
    private final int channelId;
    private final int subCid;

    public ViewerSwitchEvent(int channelId, int subCid) {
        this.channelId = channelId;
        this.subCid = subCid;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getSubCid() {
        return subCid;
    }
}
