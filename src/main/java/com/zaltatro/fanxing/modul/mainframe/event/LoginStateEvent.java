package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * The number of followed stars that are live, sent after each follow count request; a logout
 * sends it with no count.
 */
public class LoginStateEvent {
    private final int count;

    public LoginStateEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getUnreadCount() {
        return count;
    }

    /** 已有页面处理过这次登录状态变化 */
    private boolean handled;

    /** 收到事件的页面记下它已处理 */
    public void handle() {
        handled = true;
    }
}
