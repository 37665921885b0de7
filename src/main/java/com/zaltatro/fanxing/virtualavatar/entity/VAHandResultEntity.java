/*
 * Result entity with a boolean outcome and a rule id whose default of -1 stays until an id is set.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class VAHandResultEntity implements BaseEntity {

    public boolean result;
    public int ruleId = -1;

    @Override
    public String toString() {
        return "VAHandResultEntity{" +
                "result=" + result +
                ", ruleId=" + ruleId +
                '}';
    }
}
