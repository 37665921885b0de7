/*
 * Two private fields with getters only and no setters, so their values come from the parsed data;
 * sequence is 0 until set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 一道题的一个选项：内容与选项序号（作答时提交序号）。
 */
public class KucyAnswerOptionEntity implements BaseEntity {
    private String content;
    private int sequence;

    public String getContent() {
        return content;
    }

    public int getSequenceIntId() {
        return sequence;
    }
}
