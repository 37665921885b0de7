/*
 * Implements each Filter method by handing the event unchanged to the next context, so a subclass
 * overrides only the events it cares about. An override continues the chain by calling super or
 * the context itself. Returning without calling either stops the event at that filter.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter;

import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

/**
 * Filter搭配FilterContext形成职责链
 * 默认将各事件直接交给下一个节点
 */
public class FilterAdapter implements Filter {
	
	/**
	 * In DefaultFilterChain, this call on the tail's predecessor leads to the tail writing the
	 * request to the channel.
	 */
	@Override
	public void filterRequestSent(FilterContext nextContext, SocketSession session,
                                  Request request) {
		nextContext.requestSent(session, request);
	}

	@Override
	public void filterSessionOpened(FilterContext nextContext, SocketSession session) {
		nextContext.sessionOpened(session);
	}

    @Override
    public void filterStateChanged(FilterContext nextContext, SocketSession session, int state) {
        nextContext.stateChanged(session, state);
    }

    @Override
	public void filterExceptionCaught(FilterContext nextContext, SocketSession session,
			Exception cause) {
		nextContext.exceptionCaught(session, cause);
	}

	@Override
	public void filterMessageReceived(FilterContext nextContext, SocketSession session,
			Message2 message) {
		nextContext.messageReceived(session, message);
	}

	@Override
	public void filterMessageWritten(FilterContext nextContext, SocketSession session,
			Request request) {
		nextContext.messageWritten(session, request);
	}
}
