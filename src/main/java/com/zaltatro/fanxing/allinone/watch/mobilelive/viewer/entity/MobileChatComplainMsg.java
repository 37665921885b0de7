/*
 * A complaint notice holding a seq value, the complained-about chat, the notice text and its page.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 公屏消息被投诉的提示
 */
public class MobileChatComplainMsg extends MobileSocketEntity {
    public long seq;
    /** 被投诉的那条聊天 */
    public String chatMsg;
    /** 投诉的提示与投诉页 */
    public String msg;
    public String url;
}
