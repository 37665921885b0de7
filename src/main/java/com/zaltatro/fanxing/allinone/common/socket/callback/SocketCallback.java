/*
 * Takes each message that the room socket pushes, one SocketMessage per call.
 */
package com.zaltatro.fanxing.allinone.common.socket.callback;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;

/**
 * 接收房间长连接推送的消息
 */
public interface SocketCallback {
    void onPush(SocketMessage message);
}
