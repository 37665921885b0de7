/*
 * Immutable event for one outgoing chat line. The short constructor makes a plain message, and the
 * long constructor also names the user being @-mentioned.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 要在直播间发出的一条聊天：发送者昵称与财富等级、内容，@ 某人时带上对方的 id、昵称与财富等级
 */
public class ChatMessageEvent {

    public final String nickName;
    public final int richLevel;
    public final String atUserId;
    public final String atNickName;
    public final int atRichLevel;
    public final String content;

    public ChatMessageEvent(String nickName, int richLevel, String content) {
        // A plain message has a null atUserId and atNickName, and an atRichLevel of 0.
        this(nickName, richLevel, null, null, 0, content);
    }

    public ChatMessageEvent(String nickName, int richLevel, String atUserId, String atNickName, int atRichLevel,
                            String content) {
        this.nickName = nickName;
        this.richLevel = richLevel;
        this.atUserId = atUserId;
        this.atNickName = atNickName;
        this.atRichLevel = atRichLevel;
        this.content = content;
    }
}
