/*
 * Three public fields hold the status, and showEvalRed turns the numeric red-dot flag into a
 * boolean.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 入驻评估的状态：当前主题、要提示的文字，以及是否在入口显示红点。
 */
public class KucyEvaluationStatusEntity implements BaseEntity {
    /** 当前评估主题的 id，0 表示没有。 */
    public int currTopicId;
    /** 要提示给用户的文字，没有时为空。 */
    public String notice;
    /** 1：入口显示红点。 */
    public int evalRed;

    /**
     * Any value other than 1, including the default 0, means no red dot.
     */
    public boolean showEvalRed() {
        return evalRed == 1;
    }
}
