package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The viewer's mic link in the room began or ended.
 */
public class MicLinkStateEvent {

    private final boolean micLinkEnabled;

    public MicLinkStateEvent(boolean micLinkEnabled) {
        this.micLinkEnabled = micLinkEnabled;
    }

    public boolean isMicLinkEnabled() {
        return micLinkEnabled;
    }
}
