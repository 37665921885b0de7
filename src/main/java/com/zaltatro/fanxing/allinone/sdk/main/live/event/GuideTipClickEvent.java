package com.zaltatro.fanxing.allinone.sdk.main.live.event;

/**
 * Posted when the user clicks a room's guide tip.
 */
public class GuideTipClickEvent {

    public final boolean clicked;

    public GuideTipClickEvent(boolean clicked) {
        this.clicked = clicked;
    }
}
