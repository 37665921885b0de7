/*
 * Immutable holder of two bottom positions, set once in the constructor and read through the
 * public final fields.
 */
package com.zaltatro.fanxing.allinone.common.widget.event;

/**
 * 导航栏显示或隐藏：屏幕底部与窗口可见区底部的位置（差值即导航栏占的高度）
 */
public class NavigationBarEvent {

    public final int screenBottom;

    public final int visibleBottom;

    public NavigationBarEvent(int screenBottom, int visibleBottom) {
        this.screenBottom = screenBottom;
        this.visibleBottom = visibleBottom;
    }
}
