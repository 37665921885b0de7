/*
 * Holds one page of coin credit records together with an int flag telling whether another page
 * exists.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 任务入账记录列表实体类
 */
public class TaskGoldRecordListEntity implements BaseEntity {

    // 记录列表
    private List<TaskGoldRecordEntity> list = new ArrayList<TaskGoldRecordEntity>();

    /**
     * Kept as an int, not a boolean, and it defaults to 0 when nothing is assigned.
     */
    private int hasNextPage;

    // Get And Set
    ////////////////////////////////////////////////////////////////////////////

    public List<TaskGoldRecordEntity> getList() {
        return list;
    }

    /**
     * Replaces the list reference; because the field starts as an empty list, a new object returns
     * an empty list instead of null.
     */
    public void setList(List<TaskGoldRecordEntity> list) {
        this.list = list;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
    ////////////////////////////////////////////////////////////////////////////
}
