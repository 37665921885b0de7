/*
 * Wraps the system AudioManager so callers can request and give up audio focus on the music stream
 * through one process-wide instance, built lazily from the application context. Callers subclass
 * FocusListener, pass that same listener object to requestFocus and later to abandonFocus, and
 * receive each focus change from the platform reduced to a single boolean.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.media.AudioManager;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * 系统音频焦点的管理类
 */
public class AudioFocusHelper {

    private final Context context;
    private final AudioManager audioManager;

    /**
     * The AudioManager is looked up once here and reused for every request; getInstance passes the
     * application context, so the singleton does not keep an Activity alive.
     */
    private AudioFocusHelper(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Double-checked locking: the unlocked first check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * one. Only the first caller's context is used; the context passed on later calls is ignored.
     */
    public static AudioFocusHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AudioFocusHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    static AudioFocusHelper instance;
    static Object lock = new Object();

    private boolean hasFocus = false;

    public void requestFocus(FocusListener listener) {
        // Defaults to AUDIOFOCUS_GAIN, an open-ended request rather than a transient one.
        requestFocus(listener, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 申请音频焦点
     *
     * @param listener    音频焦点变化监听
     * @param focusGainer 申请的焦点类型
     */
    public void requestFocus(FocusListener listener, int focusGainer) {
        // requestAudioFocus returns a result code, and only AUDIOFOCUS_REQUEST_GRANTED counts as
        // granted; the outcome is logged and is not returned to the caller.
        boolean granted = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, focusGainer) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        Logger.log("AudioManagerHelper", "requestAudioFocus  "+listener +" "+granted);
    }

    /**
     * 释放音频焦点
     *
     * @param listener 当前听众
     */
    public void abandonFocus(FocusListener listener) {
        Logger.log("AudioManagerHelper", "abandonAudioFocus  "+listener);
        // The platform matches the release by listener, so this must be the same object that was
        // passed to requestFocus.
        audioManager.abandonAudioFocus(listener);
    }

    /**
     * 音频焦点变化监听
     */
    public static abstract class FocusListener implements AudioManager.OnAudioFocusChangeListener {
        public FocusListener() {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.log("AudioManagerHelper", "onAudioFocusChange: "+focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                Logger.log("AudioManagerHelper", "AUDIOFOCUS_GAIN");
                onFocusChanged(true);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
                Logger.log("AudioManagerHelper", "AUDIOFOCUS_GAIN_TRANSIENT");
                onFocusChanged(true);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                Logger.log("AudioManagerHelper", "AUDIOFOCUS_LOSS");
                onFocusChanged(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                Logger.log("AudioManagerHelper", "AUDIOFOCUS_LOSS_TRANSIENT");
                onFocusChanged(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                Logger.log("AudioManagerHelper", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                onFocusChanged(false);
            }
        }

        /**
         * Receives true after a gain and false after any loss, on each change that
         * onAudioFocusChange recognizes.
         */
        public abstract void onFocusChanged(boolean hasFocus);

    }
}
