/*
 * Wraps an integer pass flag in which only the value 1 counts as passed.
 */
package com.zaltatro.fanxing.allinone.watch.tag.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarTagAuthEntity implements BaseEntity {

    private int isPass;

    public boolean isPass() {
        return isPass == 1;
    }
}
