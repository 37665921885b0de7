package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 语音通话通知消息的业务扩展：通知子类型、所属连接 id、提示文案和消息时间
 */
public class NoticeMsgBusinessExt extends MsgStateEntity {
    public int subType;
    public long connectId;
    public String content;
    public long addTime;
}
