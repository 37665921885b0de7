/*
 * Adds to the inherited roomId and starCover the game's code, id, name, tab logo, status text,
 * playing users and open info. Strings default to empty; playerList and openGameInfo are null
 * until set.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

import java.util.List;

/**
 * 微游戏广场的游戏房间
 */
public class MPSquareGameRoom extends MPSquareRoomItem {
    public String gameCode = "";

    public String gameId = "";

    public String gameName = "";

    /** 拓展信息（JSON，含 miniAppMode） */
    public String extParams = "";

    /** 角标 */
    public String tabLogo = "";

    /** 状态文案 */
    public String statusText = "";

    /** 正在玩的用户 */
    public List<MPSquareGamePlayerItem> playerList;

    /** 游戏打开信息 */
    public MPSquareGameLinkData openGameInfo;
}
