/*
 * Holds the data for the coin lottery screen, an int coin count and the list of lottery gift
 * entries, each with a plain getter and setter.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 金币抽奖礼物列表实体
 */
public class TaskGoldLuckGiftListEntity implements BaseResponse {

    //金币数
    private int goldNum;

    // 礼物列表
    private List<TaskGoldLuckGiftEntity> list = new ArrayList<TaskGoldLuckGiftEntity>();

    // Get And Set
    //////////////////////////////////////////////////////////////////////////////////

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public List<TaskGoldLuckGiftEntity> getList() {
        return list;
    }

    /**
     * Replaces the list reference outright; the field otherwise starts as an empty list, so
     * getList on a new object returns an empty list rather than null.
     */
    public void setList(List<TaskGoldLuckGiftEntity> list) {
        this.list = list;
    }
    //////////////////////////////////////////////////////////////////////////////////
}
