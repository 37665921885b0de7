/*
 * Source-only annotation whose int constants name the node kinds: live room, game room, list and
 * permanent session.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.node;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NodeType {
    /**
     * 直播间
     */
    int LIVE_ROOM = 1;
    /**
     * 游戏直播
     */
    int GAME_ROOM = 2;
    /**
     * 列表
     */
    int LIVE_LIST = 3;
    /**
     * 永久会话
     */
    int PERMANENT = 4;
}
