/*
 * Response payload for the login reward request; an isSuccess of 1 makes the task list page show a
 * reward dialog built from addRichValue and richLevelUrl.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyTaskLoginOnCallEntity implements BaseEntity {
    public int addRichValue;
    /** 1表示成功*/
    public int isSuccess;
    public int richLevel;
    public String richLevelUrl = "";
}
