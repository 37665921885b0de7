/*
 * Describes a game tied to a live room: type, room id, game code, id and name, extra parameters,
 * and the data used to open the game. Strings default to "" and openGameInfo to a new object
 * rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameLinkData;

public class PlayExtInfoEntity implements BaseResponse {

    public int type;//类型
    public long roomId;//直播间id
    public String gameCode = "";//游戏代码
    public String gameId = "";//游戏id
    public String gameName = "";//游戏名称
    public String extParams = "";//拓展信息
    public MPSquareGameLinkData openGameInfo = new MPSquareGameLinkData();//游戏打开信息
}
