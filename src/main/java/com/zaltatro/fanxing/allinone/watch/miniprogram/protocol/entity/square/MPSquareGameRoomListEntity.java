/*
 * One page of rooms for one game; roomList is null, not an empty list, until set.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 广场某个游戏下的房间列表（分页）
 */
public class MPSquareGameRoomListEntity implements BaseResponse {
    public List<MPSquareGameRoom> roomList;
}
