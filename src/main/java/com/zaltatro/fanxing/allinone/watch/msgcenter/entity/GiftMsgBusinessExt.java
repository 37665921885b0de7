/*
 * Adds a gift name and a count, num, to MsgBusinessExt's subMsgType.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 礼物消息（fxMsgType 11、12）的业务扩展：礼物名与数量
 */
public class GiftMsgBusinessExt extends MsgBusinessExt {
    public String name;
    public int num;
}
