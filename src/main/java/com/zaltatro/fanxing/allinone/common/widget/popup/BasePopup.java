/*
 * Declares only the layout callback; subclasses decide when to call it and with what values.
 */
package com.zaltatro.fanxing.allinone.common.widget.popup;

/**
 * 弹窗的基类：弹窗内容每次布局好后告诉 {@link OnLayoutListener} 它在屏幕上的位置和大小。
 */
public abstract class BasePopup {

    public interface OnLayoutListener {
        void onLayout(BasePopup basePopup, int x, int y, int width, int height);
    }
}
