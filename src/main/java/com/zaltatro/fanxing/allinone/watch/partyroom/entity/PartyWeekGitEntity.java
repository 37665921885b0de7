/*
 * Response type with one public field, the gift's numeric id, and no behaviour of its own.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 语音房本周礼物
 */
public class PartyWeekGitEntity implements BaseResponse {
    public int giftId;
}
