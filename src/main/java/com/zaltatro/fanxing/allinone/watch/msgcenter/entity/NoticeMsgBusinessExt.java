/*
 * A plain data holder: content starts as an empty string rather than null, and the other fields
 * start at 0.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 通知消息的业务扩展：一次语音通话的通知（subType 为通知类型，connectId 为通话，content 为提示文字），
 * addTime 为消息的时间
 */
public class NoticeMsgBusinessExt extends MsgStateEntity implements BaseEntity {
    public int subType;
    public long connectId;
    public String content = "";
    public long addTime;
}
