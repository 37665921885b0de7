/*
 * Private fields are read through getters; isPass turns the numeric pass flag into a boolean, and
 * the tips are returned as stored.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 专家资格测评的结果（Gson 解析）：得分、是否通过，未通过时的冻结提示。
 */
public class KucyTestResultEntity implements BaseEntity {
    private int score;
    /** 1：通过 */
    private int pass;
    private String freezeTips;

    public int getScore() {
        return score;
    }

    /**
     * Any value other than 1, including the default 0, is a fail.
     */
    public boolean isPass() {
        return pass == 1;
    }

    public String getFreezeTips() {
        return freezeTips;
    }
}
