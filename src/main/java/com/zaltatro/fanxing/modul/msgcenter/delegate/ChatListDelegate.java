package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.os.Bundle;
import android.os.Message;

import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;

/**
 * 聊天页业务代理：记住当前页序号（来自参数 KEY_PAGE_INDEX，随状态保存/恢复），
 * 收到消息后把页面的未读数交给页面的计数回调。
 */
public class ChatListDelegate {

    private static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";
    private static final String KEY_CURRENT_INDEX = "KEY_CHAT_CURRENT_INDEX";

    private final MsgCenterView view;
    private int currentIndex;

    public ChatListDelegate(Bundle arguments, MsgCenterView view) {
        this.view = view;
        this.currentIndex = arguments != null ? arguments.getInt(KEY_PAGE_INDEX, 0) : 0;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt(KEY_CURRENT_INDEX, currentIndex);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX, currentIndex);
        }
    }

    public void saveInstanceState(Bundle outState) {
        onSaveInstanceState(outState);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        onRestoreInstanceState(savedInstanceState);
    }

    public void handleMessage(Message msg) {
        if (msg == null || view == null || !view.isChatEnabled()) {
            return;
        }
        view.onCountChanged(view.getUnreadCount());
    }
}
