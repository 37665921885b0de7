/*
 * Holds the backyard's pictures and descriptions, one pair for its owner and one for visitors.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 个人后院的配置：给主人（开通引导）与访客看的图片和说明。
 */
public class OfficeSpaceConfig implements BaseResponse {
    public String backyardOwnerPic;
    public String backyardOwnerDesc;
    public String backyardVisitorPic;
    public String backyardVisitorDesc;
}
