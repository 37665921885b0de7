/*
 * Base of the gift, limit-gift and voice-call extensions; it adds only subMsgType.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 消息的业务扩展：在互关、互动标记之外带消息子分类
 */
public class MsgBusinessExt extends MsgStateEntity {
    public int subMsgType;
}
