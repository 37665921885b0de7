package com.zaltatro.fanxing.modul.msgcenter.delegate;

/** 语音通话页面：各部分通过它切换通话状态（VoiceCallFragment.IVoiceCallMode）与关闭页面 */
public interface CallStateListener {

    void switchMode(int mode);

    void showRing();

    void closeFloatingWindow();

    /** 匹配通话：对方已应答 */
    void notifyMatchStatus();

    void showErrorAndFinish(String error);

    void finishPage();
}
