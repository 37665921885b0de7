/*
 * Callback contract for reading and reporting keyboard visibility and height, and whether input is
 * enabled.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

/**
 * 处理聊天状态回调
 */
public interface ChatInputCallback {
    
    /**
     * 通知键盘显示或隐藏
     */
    void setKeyboardVisible(boolean isVisible);
    
    boolean isKeyboardVisible();
    
    int getKeyboardHeight();

    boolean isInputEnabled();
}
