/*
 * Holds one page of feedback rows as public fields with no defaults, so list is null and hasNext
 * is 0 until they are set.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 反馈列表的一页：每条反馈的 id、内容与提交时间（下一页以最后一条的 id 与时间为游标），hasNext 为 1 时还有下一页
 */
public class DynamicFeedbackListEntity implements BaseEntity {
    public List<Item> list;
    public int hasNext;

    public static class Item implements BaseEntity {
        public long id;
        public String feedback;
        public long addTime;
    }
}
