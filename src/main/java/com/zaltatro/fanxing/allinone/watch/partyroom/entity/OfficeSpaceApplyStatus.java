/*
 * Holds the current user's backyard application status code and, once opened, its room id.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 当前用户开通后院的申请状态（0 未申请，1 审核中，2 未通过，3 已开通）及已开通的后院房间号。
 */
public class OfficeSpaceApplyStatus implements BaseResponse {
    public int status;
    public long roomId;
}
