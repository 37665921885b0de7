package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom;

/**
 * 直播间里的一个长连接消息代理，由宿主的 AdapterProviderApi#getLiveRoomAgent 提供。
 */
public interface LiveRoomAgent {
}
