/*
 * Singleton SocketDispatcher that forwards each call unchanged to the SocketServiceImpl singleton.
 * Callers work through this layer and do not reach the service directly; all state lives in the
 * service.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.facade;

import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.base.fasocket.service.SocketServiceImpl;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelInfo;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

public class SocketFacade implements SocketDispatcher {
    public static SocketDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so the holder's INSTANCE is the only object of this class.
     */
    private SocketFacade() {

    }

    @Override
    public void connect(Node node, ChannelInfo config) {
        SocketServiceImpl.getInstance().connect(node, config);
    }

    @Override
    public void close(Node node) {
        SocketServiceImpl.getInstance().close(node);
    }

    @Override
    public void send(Node node, Request request) {
        SocketServiceImpl.getInstance().send(node, request);
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final SocketFacade INSTANCE = new SocketFacade();
    }
}
