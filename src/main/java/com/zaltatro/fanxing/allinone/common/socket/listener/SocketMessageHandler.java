package com.zaltatro.fanxing.allinone.common.socket.listener;

/**
 * 处理房间长连接消息的业务，以接收者身份登记
 */
public interface SocketMessageHandler extends SocketMessageReceiver {
}
