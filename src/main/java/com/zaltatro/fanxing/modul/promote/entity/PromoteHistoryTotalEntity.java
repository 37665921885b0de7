/*
 * Wraps a total count and a list of promotion history records.
 */
package com.zaltatro.fanxing.modul.promote.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class PromoteHistoryTotalEntity implements BaseEntity {
    public int total;
    public List<PromoteHistoryEntity> list;
}
