/*
 * A record id and a question list in private fields, reached only through getters, which return
 * the fields as stored, so the list is null until set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 专家资格测评的一套试题（Gson 解析）：本次作答记录的 id 与题目。
 */
public class KucyExpertQuestionListEntity implements BaseEntity {
    private String recordId;
    private List<KucyExpertQuestionEntity> questionList;

    public String getRecordId() {
        return recordId;
    }

    public List<KucyExpertQuestionEntity> getQuestionList() {
        return questionList;
    }
}
