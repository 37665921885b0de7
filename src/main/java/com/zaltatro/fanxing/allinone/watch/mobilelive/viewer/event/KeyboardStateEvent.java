/*
 * An event pairing the keyboard's shown or hidden state with its height, both fixed at
 * construction.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 键盘弹出或收起
 */
public class KeyboardStateEvent {
    public final boolean show;
    /** 键盘的高度（px） */
    public final int height;

    public KeyboardStateEvent(boolean show, int height) {
        this.show = show;
        this.height = height;
    }
}
