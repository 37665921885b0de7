package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the live page to switch to the channel tab with this name or id.
 */
public class ChannelEvent {
    private String channelName;
    private int channelId;
    private boolean refresh = true;// false: select the tab without reloading its list

    public ChannelEvent(String channelName) {
        this.channelName = channelName;
    }

    public ChannelEvent(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
