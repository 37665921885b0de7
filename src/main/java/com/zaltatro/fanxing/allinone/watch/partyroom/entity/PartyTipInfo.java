package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房当前要展示的提示。
 */
public class PartyTipInfo implements BaseResponse {
    /** 提示点开的网页地址 */
    public String tipUrl = "";
}
