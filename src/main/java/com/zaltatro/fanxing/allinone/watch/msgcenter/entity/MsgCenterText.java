/*
 * Holds constants only, and the private constructor prevents any instance from being made.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 消息中心的固定文案
 */
public class MsgCenterText {
    /** 不支持的消息类型在会话列表里显示的标题 */
    public static final String DEFAULT_TITLE = UnsupportedMsgTips.unsupportedMsgTip;

    private MsgCenterText() {
    }
}
