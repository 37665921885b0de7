/*
 * Plain entity that pairs a title with a list of HistoryRecordBean entries, both held in public
 * fields.
 */
package com.zaltatro.fanxing.modul.history;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class HistoryRecordInfo implements BaseEntity {
    public List<HistoryRecordBean> content;
    public String title;
}
