package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.listener;

import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;

/**
 * Told by the room's business filter what happens on the room socket: the session opened, failed
 * or changed state, a chat was written, acknowledged, or answered with a result.
 */
public interface BusinessListener {

    void onSessionOpened(SocketSession session);

    void onExceptionCaught(SocketSession session, Exception cause);

    void onStateChanged();

    void onChatSent(long seq);

    void onAck(long seq);

    void onResult(boolean success, long seq, int errno, int type);
}
