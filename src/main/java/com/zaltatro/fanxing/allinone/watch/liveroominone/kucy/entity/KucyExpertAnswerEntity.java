/*
 * The only constructor sets both public fields together, so each object pairs one question id with
 * the option number chosen for it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 交卷时的一道题的答案：题目 id 与所选选项的序号。
 */
public class KucyExpertAnswerEntity implements BaseEntity {
    public String questionId;
    public int answer;

    public KucyExpertAnswerEntity(String questionId, int answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
