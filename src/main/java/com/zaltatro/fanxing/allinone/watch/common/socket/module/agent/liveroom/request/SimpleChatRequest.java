/*
 * A public chat with no receiver: id "0", an empty name and secret flag 0.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request;

/**
 * 直播间聊天协议
 */
public class SimpleChatRequest extends ChatRequest {

    public SimpleChatRequest(String nickname, int richLevel, String chatMessage) {
        super(nickname, richLevel, "0", "", 0, chatMessage);
    }
}
