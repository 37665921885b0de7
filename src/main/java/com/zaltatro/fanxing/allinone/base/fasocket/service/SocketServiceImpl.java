/*
 * Singleton service that keeps one Channel per Node in a ChannelRegistry. connect replaces any old
 * channel, puts a ServiceFilter at the front of the filters, builds a channel around a new
 * DefaultSession tied to the node, then registers and opens it. close removes and closes the
 * channel. closeWithContext closes only when the given session still owns the registered channel.
 * send writes to the current channel. All four public methods are synchronized on this instance,
 * which serializes registry access.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.fasocket.core.util.Preconditions;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.DefaultSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.Channel;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelFactory;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelInfo;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.FilterChain;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

import java.util.List;

public class SocketServiceImpl implements SocketService {

    /**
     * Node-to-channel table; every access to it in this class happens inside a synchronized
     * method.
     */
    private ChannelStore registry;

    public static SocketService getInstance() {
        return ServiceHolder.INSTANCE;
    }

    private SocketServiceImpl() {
        registry = new ChannelRegistry();
    }


    @Override
    public synchronized void connect(Node node, ChannelInfo channelInfo) {
        LiveLog.log("NewSocketTest", "== FASocketService connect ==");
        Preconditions.requireNonNull(node, "node is not null");
        Preconditions.requireNonNull(channelInfo, "channelConfig is not null");
        Channel chnl = registry.get(node);
        // The old channel is removed and closed first, so the registry never holds two channels
        // for a node and the old socket is not left open.
        if (chnl != null) {
            close(node);
        }
        // Inserted at index 0, ahead of the caller's filters. This changes the caller's
        // ChannelInfo list, so a list that already starts with it (the same info connected again,
        // or another info of the same builder) keeps the one it has.
        List<FilterChain.FilterEntry> filters = channelInfo.getFilters();
        if (filters.isEmpty() || !"ServiceFilter".equals(filters.get(0).getName())) {
            filters.add(0, new ChannelInfo.NamedFilter("ServiceFilter", new ServiceFilter()));
        }
        // A fresh session on each connect gives closeWithContext a distinct identity to compare
        // against.
        DefaultSession session = new DefaultSession();
        session.setConnection(node);
        chnl = ChannelFactory.create(session, channelInfo);
        // Registered before open, so a state change raised while opening can be matched by
        // closeWithContext to this session's channel.
        registry.put(node, chnl);
        chnl.open();
    }

    @Override
    public synchronized void close(Node node) {
        LiveLog.log("NewSocketTest", "== FASocketService close ==");
        Preconditions.requireNonNull(node, "node is not null");
        // Removed before close, so a closeWithContext triggered during the close finds no channel
        // and does not close again.
        Channel channel = registry.remove(node);
        if (channel != null) {
            channel.close();
        }
    }

    @Override
    public synchronized void closeWithContext(SocketSession session) {
        if (session == null) {
            return;
        }
        Node node = session.getConnection();
        if (node == null) {
            return;
        }
        Channel channel = registry.get(node);
        if (channel == null) {
            return;
        }
        // Reference identity, not equality: after a reconnect, the old session no longer matches
        // the new channel's session.
        if (channel.getSession() == session) {
            LiveLog.log("NewSocketTest", "== FASocketService closeWithContext node:" + node);
            close(node);
        }
    }

    @Override
    public synchronized void send(Node node, Request request) {
        Preconditions.requireNonNull(node, "node is not null");
        Channel channel = registry.get(node);
        // With no registered channel, the request is dropped with no error.
        if (channel != null) {
            channel.write(request);
        }
    }

    /**
     * Holder idiom: created once, on the first getInstance call.
     */
    private static class ServiceHolder {
        private static final SocketServiceImpl INSTANCE = new SocketServiceImpl();
    }
}
