/*
 * Single-method callback for room socket messages, one SocketMessage per call.
 */
package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;

/**
 * 在主线程接收房间长连接消息的接收者
 */
public interface SocketMessageReceiver {
    void onMainThreadReceiveMessage(SocketMessage message);
}
