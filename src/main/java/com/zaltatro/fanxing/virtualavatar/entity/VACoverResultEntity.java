package com.zaltatro.fanxing.virtualavatar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class VACoverResultEntity implements BaseEntity {
    /**
     * Starts as an empty string, so it is only null if null is assigned.
     */
    public String cover = "";
}
