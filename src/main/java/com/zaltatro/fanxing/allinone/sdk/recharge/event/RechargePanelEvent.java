package com.zaltatro.fanxing.allinone.sdk.recharge.event;

/**
 * Posted when the recharge panel opens (isShow true) or closes over a room.
 */
public class RechargePanelEvent {

    public final boolean isShow;

    public RechargePanelEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
