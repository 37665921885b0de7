package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom;

import com.zaltatro.fanxing.allinone.base.fasocket.facade.SocketFacade;
import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;

/**
 * One room's session on the room socket server: requests go on its node's channel; pause closes
 * the channel and resume opens it again and enters the room anew.
 */
public class RoomSession {
    private final RoomInfo roomInfo;
    private final Node node;
    private volatile boolean paused;

    public RoomSession(RoomInfo roomInfo, Node node) {
        this.roomInfo = roomInfo;
        this.node = node;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Node getNode() {
        return node;
    }

    public void send(Request request) {
        SocketFacade.getInstance().send(node, request);
    }

    public void pause() {
        paused = true;
        SocketFacade.getInstance().close(node);
    }

    public void resume() {
        if (paused) {
            paused = false;
            SocketManager.open(this);
        }
    }
}
