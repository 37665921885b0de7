/*
 * Keeps one instance whose single listener object owns the transient focus request made in pause
 * and is the one abandonAudioFocus matches in resume. Both methods look up the AudioManager from
 * the app context on every call and do nothing when either is missing.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;
import android.media.AudioManager;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;

/**
 * 宿主里正在放的音乐：打开动态详情前让它暂停（申请短暂的音频焦点，正在放的播放器会收到失去焦点而暂停）。
 */
public class PlayerController {

    private static final PlayerController INSTANCE = new PlayerController();

    /**
     * Ignores every focus change. It is one final field rather than a new object per call, so the
     * request and the abandon refer to the same listener.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    private PlayerController() {
    }

    public static PlayerController getInstance() {
        return INSTANCE;
    }

    public void pause() {
        Context context = FanxingAppFacade.getContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // AUDIOFOCUS_GAIN_TRANSIENT marks the request as short, so the player holding focus
            // can expect it back when resume abandons it.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /** Gives the focus back, so the player that pause stopped plays on. */
    public void resume() {
        Context context = FanxingAppFacade.getContext();
        AudioManager audioManager = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
