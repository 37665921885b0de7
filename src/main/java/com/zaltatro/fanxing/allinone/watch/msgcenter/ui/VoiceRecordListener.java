/*
 * Callbacks a voice record view uses to start and finish recording and to read level and recording
 * state.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

public interface VoiceRecordListener {

    /**
     * 尝试开启语音录制，如果开启失败，那么不往下走
     */
    public boolean tryStartRecord();

    // 录制结束，上传录制结果
    public void finishRecording(boolean upload);

    // 获取录制时的声音分贝
    public int getRecordDecibel();

    // 是否正在录制
    public boolean isRecording();
}
