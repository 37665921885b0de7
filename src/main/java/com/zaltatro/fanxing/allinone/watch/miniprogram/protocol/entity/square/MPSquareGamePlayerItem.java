/*
 * One player in a game room, known only by its userLogo string, which defaults to empty.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

/**
 * 游戏房间里正在玩的用户
 */
public class MPSquareGamePlayerItem {
    public String userLogo = "";
}
