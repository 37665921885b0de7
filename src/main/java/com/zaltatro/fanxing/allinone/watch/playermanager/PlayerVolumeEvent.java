package com.zaltatro.fanxing.allinone.watch.playermanager;

/**
 * The players' sound as a page that plays video asks for it: action 5 = mute (the page came to the
 * front), 6 = unmute (it closed). Posted as a {@link PlayerEvent}, which says the page too.
 */
public class PlayerVolumeEvent {
    public final int action;

    public PlayerVolumeEvent(int action) {
        this.action = action;
    }
}
