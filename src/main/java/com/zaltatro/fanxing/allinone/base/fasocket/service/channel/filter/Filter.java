package com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter;

import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;

/**
 * One link of a channel's filter chain. Each event comes with the context of the next link; a
 * filter passes the event on through it, changes it first, or stops it by not passing it.
 */
public interface Filter {

    void filterRequestSent(FilterContext nextContext, SocketSession session, Request request);

    void filterSessionOpened(FilterContext nextContext, SocketSession session);

    void filterStateChanged(FilterContext nextContext, SocketSession session, int state);

    void filterExceptionCaught(FilterContext nextContext, SocketSession session, Exception cause);

    void filterMessageReceived(FilterContext nextContext, SocketSession session, Message2 message);

    void filterMessageWritten(FilterContext nextContext, SocketSession session, Request request);

    /**
     * Hands an event to the next link of the chain.
     */
    interface FilterContext {

        void requestSent(SocketSession session, Request request);

        void sessionOpened(SocketSession session);

        void stateChanged(SocketSession session, int state);

        void exceptionCaught(SocketSession session, Exception cause);

        void messageReceived(SocketSession session, Message2 message);

        void messageWritten(SocketSession session, Request request);
    }
}
