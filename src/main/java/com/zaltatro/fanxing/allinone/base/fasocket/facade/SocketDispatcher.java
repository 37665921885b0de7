/*
 * Public entry point for socket work keyed by Node: open a channel described by a ChannelInfo,
 * close it, or send a Request over it.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.facade;

import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelInfo;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

public interface SocketDispatcher {
    void connect(Node node, ChannelInfo channelInfo);

    void close(Node node);

    void send(Node node, Request request );
}
