package com.zaltatro.fanxing.allinone.browser.h5.event;

/**
 * A page's broadcast to the other pages that subscribed to its action: the action and its data.
 */
public class H5BroadcastEvent {

    private final String actionId;
    private final String data;

    public H5BroadcastEvent(String actionId, String data) {
        this.actionId = actionId;
        this.data = data;
    }

    public String getActionId() {
        return actionId;
    }

    public String getData() {
        return data;
    }
}
