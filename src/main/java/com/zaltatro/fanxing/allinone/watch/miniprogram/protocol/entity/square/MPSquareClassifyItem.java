/*
 * One square tab entry: game code, mini program id, tab name, logo, refresh period and an optional
 * badge. Strings default to empty, refreshTime to 0, and labelData is null when there is no badge.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

/**
 * 广场的一个游戏分类标签（也是一个游戏入口）
 */
public class MPSquareClassifyItem {
    /** 游戏编码，小程序游戏以 "MINI" 开头 */
    public String gameCode = "";

    /** 小程序 ID，预加载时用 */
    public String gameId = "";

    public String tabName = "";

    public String tabLogo = "";

    /** 列表刷新间隔，秒 */
    public long refreshTime;

    /** 角标，可为空 */
    public LabelData labelData;

    public static class LabelData {
        /** 角标静态图地址 */
        public String labelStaticPic = "";
    }
}
