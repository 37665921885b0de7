/*
 * Carries one public-chat line a viewer sent, in final fields set once by the constructors. The
 * three-argument constructor hands its values to the six-argument one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 观众在直播间发出的一条公屏消息：发送者的昵称与财富等级、消息文字；@某人时还有被@观众的 id、昵称与财富等级。
 */
public class SendChatEvent {
    public final String nickName;
    public final int richLevel;
    public final String toUserId;
    public final String toNickName;
    public final int toRichLevel;
    public final String message;

    public SendChatEvent(String nickName, int richLevel, String message) {
        // A line that mentions no one: toUserId and toNickName are null and toRichLevel is 0, so a
        // null toUserId marks an unaddressed line.
        this(nickName, richLevel, null, null, 0, message);
    }

    public SendChatEvent(String nickName, int richLevel, String toUserId, String toNickName, int toRichLevel,
                         String message) {
        this.nickName = nickName;
        this.richLevel = richLevel;
        this.toUserId = toUserId;
        this.toNickName = toNickName;
        this.toRichLevel = toRichLevel;
        this.message = message;
    }
}
