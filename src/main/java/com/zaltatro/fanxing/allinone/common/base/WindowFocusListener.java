package com.zaltatro.fanxing.allinone.common.base;

/** 宿主 Activity 的窗口焦点变化，转交给关心它的 Fragment。 */
public interface WindowFocusListener {
    void onHostWindowFocusChanged(boolean hasFocus);
}
