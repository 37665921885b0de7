/*
 * Public fields with no defaults: result is false and message is null until set.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 提交反馈的结果：是否成功，以及给用户看的提示
 */
public class DynamicFeedbackAddEntity implements BaseEntity {
    public boolean result;
    public String message;
}
