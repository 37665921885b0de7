/*
 * Response page of promoted viewers: the total, the completed guestNum, and the bean list, each
 * returned directly by a plain getter.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 用于接收推广用户返回列表
 */
public class PromoteViewerList implements BaseEntity {
    public int total;//总用户数
    public int guestNum;//已完成数
    public List<PromoteViewerBean> list;

    public int getTotal() {
        return total;
    }

    public int getGuestNum() {
        return guestNum;
    }

    public List<PromoteViewerBean> getList() {
        return list;
    }
}
