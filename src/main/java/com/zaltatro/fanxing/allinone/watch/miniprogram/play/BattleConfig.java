/*
 * Holds the battle configuration response, which carries only the gift used in battles; the gift
 * and its name and picture start non-null and empty.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.play;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 游戏对战的配置信息
 */
public class BattleConfig implements BaseResponse {

    /**
     * 礼物的信息
     */
    public GiftInfo giftInfo = new GiftInfo();

    public static class GiftInfo implements BaseResponse{
        public String giftName = "";
        public String giftPic  = "";
        public int giftPrice; //  礼物价格 (酷币)
        public int giftId; // 礼物id
        public int exchangeCoin; //  折算的酷币(果实)
    }
}
