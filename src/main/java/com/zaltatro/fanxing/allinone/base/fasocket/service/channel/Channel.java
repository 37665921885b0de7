/*
 * Contract for one connection channel: open it, write requests to it, close it, and expose the
 * session underneath.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel;

import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

public interface Channel {

	/**
	 * 打开通道，进行连接
	 */
	void open();

	/**
	 * 写消息
	 */
    void write(Request request);

	/**
	 * 关闭通道，断开连接
	 */
	void close();

	/**
	 * 获取底层connection
	 *
	 */
	SocketSession getSession();

}
