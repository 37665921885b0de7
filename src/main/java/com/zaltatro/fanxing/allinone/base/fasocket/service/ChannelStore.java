/*
 * Storage contract mapping a Node to its Channel; SocketServiceImpl treats a null from get or
 * remove as meaning no channel.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service;

import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.Channel;

public interface ChannelStore {

    void put(Node node, Channel value);

    Channel remove(Node node);

    Channel get(Node node);
}
