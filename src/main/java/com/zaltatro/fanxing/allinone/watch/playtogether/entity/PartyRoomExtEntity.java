/*
 * Carries a room id with an int type code as a response payload.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 房间扩展信息
 */
public class PartyRoomExtEntity implements BaseResponse {

    /**
     * 房间id
     */
    public long roomId;
    public int type;

}
