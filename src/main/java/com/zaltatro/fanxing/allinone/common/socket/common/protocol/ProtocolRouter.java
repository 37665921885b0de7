/*
 * Each of the five overridden filter callbacks asks the selector for a strategy on every call and
 * passes the event to it. When the selector returns null because the session or its address is
 * missing, the event falls back to the FilterAdapter default instead. Because the selector keeps a
 * single strategy and replaces it when the address protocol type changes, any state a strategy
 * holds lasts only while the type stays the same. For example, AckProtocolStrategy keeps offsets
 * and seen message ids.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.protocol;

import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.Filter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.Filter.FilterContext;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.FilterAdapter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.common.socket.common.protocol.strategy.ChannelSelector;

/**
 * Forwards every filter event to the strategy chosen for the session's address type.
 */
public class ProtocolRouter extends FilterAdapter {
    /**
     * One selector per router, so every event on this router shares the current strategy instance
     * and its state.
     */
    private ChannelSelector selector = new ChannelSelector();


    @Override
    public void filterRequestSent(FilterContext context, SocketSession session, Request request) {
        // Chosen again for each event, so a session whose address type has changed gets a new
        // strategy at once. When a strategy is used, the router does not call super; the strategy
        // alone decides whether the event continues down the chain.
        Filter channel = selector.select(session);
        if (channel != null) {
            channel.filterRequestSent(context, session, request);
        } else {
            // Only reached when select returned null, which happens for a null session or a
            // session with no address.
            super.filterRequestSent(context, session, request);
        }
    }

    @Override
    public void filterMessageWritten(FilterContext context, SocketSession session, Request request) {
        Filter channel = selector.select(session);
        if (channel != null) {
            channel.filterMessageWritten(context, session, request);
        } else {
            super.filterMessageWritten(context, session, request);
        }
    }

    @Override
    public void filterMessageReceived(FilterContext context, SocketSession session, Message2 message) {
        Filter channel = selector.select(session);
        if (channel != null) {
            channel.filterMessageReceived(context, session, message);
        } else {
            super.filterMessageReceived(context, session, message);
        }
    }

    @Override
    public void filterExceptionCaught(FilterContext context, SocketSession session, Exception exception) {
        // Neither strategy overrides exception handling, so when one is selected its inherited
        // FilterAdapter behaviour handles the exception.
        Filter channel = selector.select(session);
        if (channel != null) {
            channel.filterExceptionCaught(context, session, exception);
        } else {
            super.filterExceptionCaught(context, session, exception);
        }

    }

    @Override
    public void filterStateChanged(FilterContext context, SocketSession session, int state) {
        Filter channel = selector.select(session);
        if (channel != null) {
            channel.filterStateChanged(context, session, state);
        } else {
            super.filterStateChanged(context, session, state);
        }
    }
}
