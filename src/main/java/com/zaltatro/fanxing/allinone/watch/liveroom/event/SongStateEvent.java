package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SingHelper;

/**
 * The star's song changed its state; type tells where the change came from.
 */
public class SongStateEvent {
    public final SingHelper.SongState songState;
    public final byte type;

    public SongStateEvent(SingHelper.SongState songState, byte type) {
        this.songState = songState;
        this.type = type;
    }
}
