package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The user's own microphone on a seat was muted (status 1) or opened.
 */
public class MicStatusEvent {
    public final int status;

    public MicStatusEvent(int status) {
        this.status = status;
    }
}
