/*
 * Holds one page of top game entries; gameList is null, not an empty list, until set.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 广场顶部的游戏列表（从 lastGameCode 之后分页）
 */
public class MPSquareTopEntity implements BaseResponse {
    public List<MPSquareTopGameItem> gameList;
}
