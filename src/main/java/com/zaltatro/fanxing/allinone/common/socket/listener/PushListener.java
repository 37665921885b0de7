package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;

/**
 * Callback receiving pushed events as a SocketMessageEvent; like ErrorListener, it extends
 * Listener directly.
 */
public interface PushListener extends Listener {
    void onPush(SocketMessageEvent event);
}
