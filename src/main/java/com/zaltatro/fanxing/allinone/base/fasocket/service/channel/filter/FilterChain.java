package com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter;

import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;

/**
 * The filters of one channel, in order; each fire call runs an event through them from the first.
 */
public interface FilterChain {

    void addLast(String name, Filter filter);

    void fireSessionOpened(SocketSession session);

    void fireStateChanged(SocketSession session, int state);

    void fireExceptionCaught(SocketSession session, Exception cause);

    void fireMessageReceived(SocketSession session, Message2 message);

    void fireRequestSent(SocketSession session, Request request);

    void fireMessageWritten(SocketSession session, Request request);

    /**
     * A filter under its name in the chain.
     */
    interface FilterEntry {

        String getName();

        Filter getFilter();
    }
}
