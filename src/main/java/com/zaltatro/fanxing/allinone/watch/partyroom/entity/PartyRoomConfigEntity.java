package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房的服务端配置（config/getConfig 的返回）。
 */
public class PartyRoomConfigEntity implements BaseResponse {
    /** 0: the room hides the emotion entry; a config without it keeps the entry. */
    private int emotionEnable = 1;

    public boolean isEmotionEnable() {
        return emotionEnable != 0;
    }
}
