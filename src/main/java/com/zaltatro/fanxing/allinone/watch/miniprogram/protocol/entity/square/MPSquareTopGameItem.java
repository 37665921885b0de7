package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

/**
 * 广场顶部高亮的游戏入口
 */
public class MPSquareTopGameItem {
    /** 游戏编码，小程序游戏以 "MINI" 开头 */
    public String gameCode = "";

    /** 小程序 ID，预加载时用 */
    public String gameId = "";
}
