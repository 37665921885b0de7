/*
 * Immutable event carrying the mode the voice call page switched to.
 */
package com.zaltatro.fanxing.modul.msgcenter.event;

/** 语音通话页面切换到的状态（VoiceCallFragment.IVoiceCallMode） */
public class CallModeEvent {
    public final int mode;

    public CallModeEvent(int mode) {
        this.mode = mode;
    }
}
