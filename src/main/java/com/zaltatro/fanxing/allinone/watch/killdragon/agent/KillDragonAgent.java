package com.zaltatro.fanxing.allinone.watch.killdragon.agent;

import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomAgent;

/**
 * 屠龙游戏在直播间里的长连接消息代理。
 */
public class KillDragonAgent implements LiveRoomAgent {
}
