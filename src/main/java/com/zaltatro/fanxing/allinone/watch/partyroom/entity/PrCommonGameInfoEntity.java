package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房当前的玩法信息（play/getPlayInfo 的返回）。
 */
public class PrCommonGameInfoEntity implements BaseResponse {
    /** 玩法类型，0 为没有进行中的玩法 */
    public int playType;
    /** 玩法名称 */
    public String playName = "";
    /** 玩法的 id（打开网页游戏时作为 playId） */
    public String partyId = "";
    /** 玩法开始时的公告 */
    public String playNoticeContent = "";

    /** 玩法是网页游戏（炸弹猫 3、团战 PK 4，由 PrGameDelegate 打开它们的页面） */
    public boolean isWebViewCommonGame() {
        return playType == 3 || playType == 4;
    }
}
