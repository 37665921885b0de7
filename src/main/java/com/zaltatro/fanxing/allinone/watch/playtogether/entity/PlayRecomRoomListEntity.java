/*
 * Wraps a list of recommended rooms that starts as an empty ArrayList rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PlayRecomRoomListEntity implements BaseResponse {

    public List<PlayRecomRoomEntity> roomList = new ArrayList<>(0);

}
