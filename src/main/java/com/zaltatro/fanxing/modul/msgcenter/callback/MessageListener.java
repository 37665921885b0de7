/*
 * Receives messages and is told its visibility through setVisible.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

import android.os.Message;

/**
 * 消息监听
 */

public interface MessageListener {
    void setVisible(boolean visible);
    void onMessage(Message message);
}
