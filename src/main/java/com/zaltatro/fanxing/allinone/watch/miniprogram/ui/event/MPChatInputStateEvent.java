package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * The room's chat input opened (isChatInputShow) or closed; the widgets over the chat give way to it.
 */
public class MPChatInputStateEvent {

    public final boolean isChatInputShow;

    public MPChatInputStateEvent(boolean isChatInputShow) {
        this.isChatInputShow = isChatInputShow;
    }
}
