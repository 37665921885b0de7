/*
 * Response body for the recommend-page tabs; the list starts empty, not null, before any response
 * fills it.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RecomTabDataListEntity implements BaseResponse {
    public List<RecomTabDataInfoEntity> tabDataList = new ArrayList<>(0);
}
