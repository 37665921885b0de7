/*
 * Receives channel events after they pass the filters. DefaultFilterChain calls these methods from
 * its tail filter, except onMessageWritten, which its head filter calls before a request enters
 * the chain.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel;

import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

/**
 * 监听用于接收特定事件的监听器通道 .
 *
 */
public interface ChannelListener {
	/**
	 * 连接打开的时候被调用 .
	 * 
	 */
	public abstract void onSessionOpened(SocketSession session);

    /**
     * Reached through fireStateChanged; the int state arrives unchanged.
     */
    public abstract void onStateChanged(SocketSession session, int state);


	/**
	 * 接收到消息时调用;
	 * 
	 */
	public abstract void onMessageReceived(SocketSession session, Message2 message);

	/**
	 * 当请求发送的时候出发;
	 */
	public abstract void onRequestSent(SocketSession session, Request request);

	/**
	 * 当连接错误时调用 (e.g. IOException):
	 */
	public abstract void onExceptionCaught(SocketSession session,
			Exception cause);

	/**
	 * 当消息写出时调用
	 */
	public abstract void onMessageWritten(SocketSession session, Request request);

}
