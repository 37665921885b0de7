/*
 * Holds an anchor's backyard status code together with the backyard's room id.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 主播后院的状态及其房间号。
 */
public class OfficeSpaceGetStatus implements BaseResponse {
    public int status;
    public long roomId;
}
