package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * What the room does once it is entered, e.g. "openMiniApp" with the mini program to open.
 */
public class MPEnterRoomActionEntity implements BaseResponse {
    public String action = "";

    public MPEnterRoomActionParams params;
}
