/*
 * Voice-message extension adding the uploaded cloud file name and clip duration to the
 * relationship flags.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 语音消息业务扩展
 */
public class VoiceMsgBusinessExt extends MsgStateEntity implements BaseEntity {

    public String cloudFileName = "";
    public long duration = 0;
}
