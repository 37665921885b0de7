/*
 * Wraps another Channel and forwards each of its four calls unchanged, so a subclass can override
 * only the calls it needs to extend.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel;

import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

/**
 * channel装饰者，装饰者模式
 * delegate模式
 *
 */
public class ChannelDecorator implements Channel {

	/**
	 * Set once in the constructor; every call is forwarded to it with the same arguments.
	 */
	private Channel delegate;
	
	public ChannelDecorator(Channel delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void open() {
		delegate.open();
	}
	

	@Override
	public void close() {
		delegate.close();
	}

	@Override
	public void write(Request request) {
		delegate.write(request);
	}

	@Override
	public SocketSession getSession() {
		return delegate.getSession();
	}

}
