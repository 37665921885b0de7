/*
 * Implements every ChannelListener callback as an empty method, so it can serve where a listener
 * is required but no events are wanted, or as a base that overrides only some callbacks.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel;

import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

/**
 * Holds no state, so one instance can be shared by several chains.
 */
public class NoOpChannelListener implements ChannelListener {

    @Override
    public void onSessionOpened(SocketSession session) {

    }

    @Override
    public void onStateChanged(SocketSession session, int state) {

    }

    @Override
    public void onMessageReceived(SocketSession session, Message2 message) {

    }

    @Override
    public void onRequestSent(SocketSession session, Request request) {

    }

    @Override
    public void onExceptionCaught(SocketSession session, Exception cause) {

    }

    @Override
    public void onMessageWritten(SocketSession session, Request request) {

    }
}
