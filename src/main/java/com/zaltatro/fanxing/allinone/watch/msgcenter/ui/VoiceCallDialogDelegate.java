package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

/**
 * 私聊页上的语音通话弹窗（LiveAppDelegate#getVoiceCallDialogDelegate），由消息模块实现。
 */
public interface VoiceCallDialogDelegate {
}
