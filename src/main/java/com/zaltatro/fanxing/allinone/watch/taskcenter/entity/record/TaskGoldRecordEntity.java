/*
 * One coin record of the gold record list, read through getters only, and isValid decides whether
 * the list shows it.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 金币入账记录：名称、说明、类型（3 可查看详情）、收支（1 收入，2 支出）、金币数与时间（毫秒）
 */
public class TaskGoldRecordEntity implements BaseEntity {
    private long recordId;
    /**
     * Unlike the other entities' strings it has no empty default, so it can be null.
     */
    private String name;
    private String content;
    private int type;
    private int conduct;
    private long goldNum;
    private long timestamp;

    public long getRecordId() {
        return recordId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getConduct() {
        return conduct;
    }

    public long getGoldNum() {
        return goldNum;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** A record the list can show: it has a name. */
    public boolean isValid() {
        // Both a null and an empty name make the record invalid.
        return name != null && !name.isEmpty();
    }
}
