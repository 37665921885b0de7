package com.zaltatro.fanxing.allinone.watch.killdragon.agent;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomAgent;
import com.zaltatro.fanxing.allinone.watch.killdragon.GameLogicMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.ObserverHub;

/**
 * 屠龙游戏在直播间里的长连接消息代理：started, it hands the room socket's kill-dragon messages (as
 * LiveRoomSocketConverter converted them) to the game as game messages (ObserverHub.updateGameMsg,
 * type UpdateGameMsg).
 */
public class KillDragonAgent implements LiveRoomAgent, SocketMessageListener2 {

    /** The room socket's kill-dragon commands: build, start, result, dragon health, take-off, prize, damages. */
    private static final int[] CMDS = {400103, 400104, 400105, 400106, 400107, 400109, 400111};

    public void start() {
        SocketManager.register(0, this, CMDS);
    }

    public void stop() {
        SocketManager.unregister(this);
    }

    @Override
    public void onSocketMessage(SocketMessage message) {
        if (message != null && message.payload != null) {
            ObserverHub.getInstance().updateGameMsg(MessageFactory.createMessage(GameLogicMsg.MsgType.UpdateGameMsg, message.payload));
        }
    }
}
