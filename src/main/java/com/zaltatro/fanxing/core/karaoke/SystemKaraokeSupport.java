/*
 * Lazily creates one process-wide instance from LoginNavigator's context, using double-checked
 * locking on the volatile sDefault, and answers karaoke support by querying AudioManager
 * parameters. A null context leaves audioManager null, which makes isLiveAvailable false for the
 * life of the process.
 */
package com.zaltatro.fanxing.core.karaoke;

import android.content.Context;
import android.media.AudioManager;

import com.zaltatro.fanxing.core.common.base.LoginNavigator;

/**
 * 其它机型的耳返（karaoke）能力：系统音频参数 audio_karaoke_support 报告是否支持
 */
public class SystemKaraokeSupport {

    private static volatile SystemKaraokeSupport sDefault;

    private final AudioManager audioManager;

    private SystemKaraokeSupport(Context context) {
        audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static SystemKaraokeSupport getDefault() {
        if (sDefault == null) {
            synchronized (SystemKaraokeSupport.class) {
                if (sDefault == null) {
                    sDefault = new SystemKaraokeSupport(LoginNavigator.getContext());
                }
            }
        }
        return sDefault;
    }

    /** 参数形如 "audio_karaoke_support=true"，未声明时为不支持 */
    public boolean isLiveAvailable() {
        if (audioManager == null) {
            return false;
        }
        String value = audioManager.getParameters("audio_karaoke_support");
        if (value == null) {
            return false;
        }
        value = value.trim();
        // E.g. "audio_karaoke_support=1" is true, while an empty reply or "=false" is false.
        return value.endsWith("=true") || value.endsWith("=1");
    }
}
