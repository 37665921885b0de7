package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * The room's chat input opened (true) or closed (false): the room's chat and suspend widgets
 * pause or hide while it shows.
 */
public class MPChatInputStateEvent {
    public final boolean isChatInputShow;

    public MPChatInputStateEvent(boolean isChatInputShow) {
        this.isChatInputShow = isChatInputShow;
    }
}
