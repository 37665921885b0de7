/*
 * Holds the backyard application result: success, whether to enter the room, the room id and tip
 * text.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 申请开通后院的结果：是否成功，开通后是否引导进入房间（isSkip），后院的房间号和提示文字。
 */
public class OfficeSpaceApplyRoom implements BaseResponse {
    public boolean result;
    public boolean isSkip;
    public long roomId;
    public String tipsTitle;
    public String tips;
}
