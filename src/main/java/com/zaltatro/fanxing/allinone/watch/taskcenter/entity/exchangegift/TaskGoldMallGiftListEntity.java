package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 金币商城礼物列表实体
 */
public class TaskGoldMallGiftListEntity implements BaseEntity {

    private List<TaskGoldMallGiftEntity> list = new ArrayList<TaskGoldMallGiftEntity>();

    public List<TaskGoldMallGiftEntity> getList() {
        return list;
    }

    /**
     * Replaces the list reference as given; the default is an empty list, not null.
     */
    public void setList(List<TaskGoldMallGiftEntity> list) {
        this.list = list;
    }
}
