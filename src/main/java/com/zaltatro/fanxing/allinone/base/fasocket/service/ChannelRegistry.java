/*
 * Map-backed ChannelStore that holds at most one Channel per Node; keys match by Node's
 * host-and-port equality.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service;

import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.Channel;

import java.util.HashMap;
import java.util.Map;

public class ChannelRegistry implements ChannelStore {

    private Map<Node, Channel> channels = new HashMap<>();

    @Override
    public synchronized void put(Node node, Channel value) {
        channels.put(node, value);
    }

    @Override
    public synchronized Channel remove(Node node) {
        return channels.remove(node);
    }

    /**
     * Not synchronized, unlike put and remove; inside SocketServiceImpl every call is made from
     * its synchronized methods.
     */
    @Override
    public Channel get(Node fdes) {
        return channels.get(fdes);
    }
}
