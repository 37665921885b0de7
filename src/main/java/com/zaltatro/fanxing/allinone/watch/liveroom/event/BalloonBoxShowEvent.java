package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Asks the room's balloon box to look for the box again and show it; a user's own request shows
 * it whatever the box's switch says.
 */
public class BalloonBoxShowEvent {
    private final boolean userTriggered;

    public BalloonBoxShowEvent(boolean userTriggered) {
        this.userTriggered = userTriggered;
    }

    public boolean isUserTriggered() {
        return userTriggered;
    }
}
