package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The live room's display mode changed; type 4096 hides the room's panels, 8192 shows them again.
 */
public class LiveRoomModeEvent {
    public final int type;

    public LiveRoomModeEvent(int type) {
        this.type = type;
    }
}
