/*
 * Immutable holder: both heights are fixed at construction and read directly through the public
 * final fields.
 */
package com.zaltatro.fanxing.allinone.common.widget.event;

/**
 * 软键盘变化：窗口总高度与可见高度（差值即键盘高度）
 */
public class KeyboardChangeEvent {

    public final int totalHeight;

    public final int visibleHeight;

    public KeyboardChangeEvent(int totalHeight, int visibleHeight) {
        this.totalHeight = totalHeight;
        this.visibleHeight = visibleHeight;
    }
}
