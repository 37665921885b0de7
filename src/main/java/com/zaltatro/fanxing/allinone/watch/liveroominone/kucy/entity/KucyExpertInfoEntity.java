/*
 * Two private fields are read through getters, and isExpert turns the numeric flag into a boolean.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 专家资格查询的结果（Gson 解析）：用户是否已是专家，不是时的冻结提示（同测评结果）。
 */
public class KucyExpertInfoEntity implements BaseEntity {
    /** 1：已是专家 */
    private int isExpert;
    private String freezeTips;

    /**
     * Only the value 1 counts; 0 or any other number means not an expert.
     */
    public boolean isExpert() {
        return isExpert == 1;
    }

    public String getFreezeTips() {
        return freezeTips;
    }
}
