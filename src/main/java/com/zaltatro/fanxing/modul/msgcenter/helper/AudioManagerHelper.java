/*
 * A process-wide singleton remembers the chosen output for a voice call and drives the system
 * AudioManager. applyAudioMode switches to communication mode and routes sound to speaker or
 * earpiece. release turns the speaker off and returns to normal mode. reset and release both leave
 * the remembered mode at speaker.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import android.content.Context;
import android.media.AudioManager;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;

/**
 * 语音通话的声音通道：通话中切到通话模式并按所选模式走扬声器或听筒，页面关闭时还原。
 */
public class AudioManagerHelper {

    public static final int MODE_SPEAKER = 0;
    public static final int MODE_EARPIECE = 1;

    private static final AudioManagerHelper INSTANCE = new AudioManagerHelper();

    private int audioMode = MODE_SPEAKER;

    public static AudioManagerHelper getInstance() {
        return INSTANCE;
    }

    public int getAudioMode() {
        return audioMode;
    }

    /** 新的一次通话：回到扬声器 */
    public void reset() {
        audioMode = MODE_SPEAKER;
    }

    public void applyAudioMode(int mode) {
        audioMode = mode;
        AudioManager audioManager = audioManager();
        // Without an application context the mode is still remembered, but no routing happens.
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // Any mode other than MODE_SPEAKER, such as MODE_EARPIECE, turns the speakerphone off.
            audioManager.setSpeakerphoneOn(mode == MODE_SPEAKER);
        }
    }

    public void release() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        audioMode = MODE_SPEAKER;
    }

    private static AudioManager audioManager() {
        Context context = AppFacade.getApplication();
        return context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
    }
}
