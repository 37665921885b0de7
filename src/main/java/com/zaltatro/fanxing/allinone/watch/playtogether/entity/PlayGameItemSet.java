/*
 * Pairs a top and a bottom MPSquareClassifyItem, each with its own int position, so two stacked
 * game items travel as one element.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem;

/**
 * 游戏上下组元素
 */
public class PlayGameItemSet implements BaseResponse {

    public MPSquareClassifyItem topGameItem;
    public int topPosition;

    public MPSquareClassifyItem bottomGameItem;
    public int bottomPosition;

}
