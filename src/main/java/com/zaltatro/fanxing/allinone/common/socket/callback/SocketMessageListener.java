package com.zaltatro.fanxing.allinone.common.socket.callback;

/** The room socket's message listener under the callback package's name. */
public interface SocketMessageListener extends com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener {
}
