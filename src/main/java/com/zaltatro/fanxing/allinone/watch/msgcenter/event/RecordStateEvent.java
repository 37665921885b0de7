/*
 * Immutable event with one recording flag, read through getRecording; IMVoiceRecordManager posts
 * true and false.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/**
 * 录音状态变化事件
 */
public class RecordStateEvent {
    private boolean recording;

    public RecordStateEvent(boolean isRecording) {
        this.recording = isRecording;
    }

    public boolean getRecording() {
        return recording;
    }
}
