/*
 * Service contract for managing one socket channel per Node: connect, close, a close guarded by
 * session ownership, and send.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service;

import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelInfo;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

public interface SocketService {

    void connect(Node node, ChannelInfo config);

    /**
     * 关闭节点对应的socket
     */
    void close(Node node);

    /**
     * 仅当该会话仍属于节点当前的通道时才关闭
     */
    void closeWithContext(SocketSession context);

    void send(Node node, Request request);
}
