/*
 * Adds only the contentBody text to MsgBusinessExt's subMsgType for fxMsgType 28.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 限定礼物消息（fxMsgType 28）的业务扩展：会话列表显示的正文
 */
public class LimitGiftMsgBusinessExt extends MsgBusinessExt {
    public String contentBody;
}
