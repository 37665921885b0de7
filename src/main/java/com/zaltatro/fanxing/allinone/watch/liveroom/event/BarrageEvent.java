/*
 * Immutable event for one barrage line; all three fields are final and are set once in the
 * constructor.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 一条弹幕：发送者昵称、财富等级和内容。
 */
public class BarrageEvent {

    public final String nickName;
    public final int richLevel;
    public final String content;

    public BarrageEvent(String nickName, int richLevel, String content) {
        this.nickName = nickName;
        this.richLevel = richLevel;
        this.content = content;
    }
}
