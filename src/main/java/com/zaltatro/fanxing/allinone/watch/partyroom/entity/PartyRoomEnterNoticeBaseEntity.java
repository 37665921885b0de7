package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房入场横幅的一条通知，排队逐条显示
 */
public class PartyRoomEnterNoticeBaseEntity implements BaseResponse {
}
