/*
 * Holds the list of gift entries shown in the coin mall.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 金币商城礼物列表实体
 */
public class TaskGoldMallGiftListEntity implements BaseResponse {

    /**
     * Starts as an empty list, so getList on a new object never returns null; setList replaces the
     * reference with whatever is passed, null included.
     */
    private List<TaskGoldMallGiftEntity> list = new ArrayList<TaskGoldMallGiftEntity>();

    public List<TaskGoldMallGiftEntity> getList() {
        return list;
    }

    public void setList(List<TaskGoldMallGiftEntity> list) {
        this.list = list;
    }
}
