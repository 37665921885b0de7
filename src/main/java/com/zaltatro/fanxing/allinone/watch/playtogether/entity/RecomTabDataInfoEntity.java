/*
 * Groups the recommended rooms of one tab id under a column name. The name defaults to "" and the
 * list to an empty ArrayList, not null.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RecomTabDataInfoEntity implements BaseResponse {
    public int tabId;
    public String columnName = "";//栏目名称
    public List<PlayRecomRoomEntity> dataList = new ArrayList<>(0);
}
