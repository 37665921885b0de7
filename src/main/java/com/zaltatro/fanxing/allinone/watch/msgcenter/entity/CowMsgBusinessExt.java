/*
 * Fields a msgType 13 message adds to MsgStateEntity: a name, link, avatar, title and business
 * type.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 座驾消息（msgType 13）的业务扩展
 */
public class CowMsgBusinessExt extends MsgStateEntity {
    public String name;
    public String linkUrl;
    public String userLogo;
    public String title;
    public String bizMsgType;
}
