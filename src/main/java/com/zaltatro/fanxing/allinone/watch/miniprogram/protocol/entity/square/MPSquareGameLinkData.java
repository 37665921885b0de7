package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

/**
 * 进房后要执行的游戏动作：开局信息，或 type 为 2 时的游戏链接
 */
public class MPSquareGameLinkData {
    public int type;

    public String link = "";
}
