package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom;

/**
 * A room socket agent that a room view keeps for the room pushes it relays to its page.
 */
public class LiveRoomSocketAgent implements LiveRoomAgent {
}
