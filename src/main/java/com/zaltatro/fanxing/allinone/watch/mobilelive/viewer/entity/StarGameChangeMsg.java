/*
 * Records the game a star switched to. The class exposes four setters and no getters, so the
 * values set here are never read back within this class.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 主播切换了正在玩的游戏（房间 socket 消息，JSON 或 protobuf）：游戏的 id 与名字、主播的酷狗 id。
 */
public class StarGameChangeMsg implements BaseEntity {
    /**
     * cid, gameId and kugouId stay 0 and gameName stays null until their setters are called.
     */
    private int cid;
    private int gameId;
    private String gameName;
    private long kugouId;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }
}
