package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 语音邀请消息（fxMsgType 17）的业务扩展，subMsgType 2 为邀请
 */
public class VoiceCallShareMsgExt extends MsgBusinessExt {
}
