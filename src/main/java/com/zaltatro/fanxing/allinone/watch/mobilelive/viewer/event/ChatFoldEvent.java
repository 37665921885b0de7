/*
 * An event telling listeners whether the chat area is now folded.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 公屏折叠
 */
public class ChatFoldEvent {
    public final boolean folded;

    public ChatFoldEvent(boolean folded) {
        this.folded = folded;
    }
}
