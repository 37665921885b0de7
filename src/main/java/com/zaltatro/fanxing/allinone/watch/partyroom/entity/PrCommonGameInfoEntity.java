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
    /** 玩法开始时的公告 */
    public String playNoticeContent = "";
}
