package com.zaltatro.shortvideo.common.flags.event;

/** Posted on EventBus2 when the shared flag (FlagHolder.getInstance()) is turned on or off. */
public class FlagStateEvent {
    public final boolean enabled;

    public FlagStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
