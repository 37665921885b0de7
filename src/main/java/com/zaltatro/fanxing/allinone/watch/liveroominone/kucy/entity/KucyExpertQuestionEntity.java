/*
 * Private fields with getters only, so the id, title and options come from the parsed data;
 * getOptions returns the stored list itself, which is null until set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 测评里的一道题：题目与选项。
 */
public class KucyExpertQuestionEntity implements BaseEntity {
    private String questionId;
    private String title;
    private List<KucyAnswerOptionEntity> options;

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public List<KucyAnswerOptionEntity> getOptions() {
        return options;
    }
}
