package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;

/**
 * Callback receiving error events as a SocketMessageEvent; it extends Listener directly, not
 * BaseListener.
 */
public interface ErrorListener extends Listener {
    void onError(SocketMessageEvent event);
}
