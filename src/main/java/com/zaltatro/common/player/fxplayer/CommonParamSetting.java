package com.zaltatro.common.player.fxplayer;

import android.content.Context;
import android.media.AudioManager;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

/**
 * Device parameters that the native player reads. setAudioLowLatancyInfo reads the output sample
 * rate and buffer size that the device reports for low-latency audio.
 */
public class CommonParamSetting {
    private static volatile int outputSampleRate;
    private static volatile int outputFramesPerBuffer;

    public static void setAudioLowLatancyInfo() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        outputSampleRate = parse(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
        outputFramesPerBuffer = parse(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
    }

    private static int parse(String value) {
        try {
            return value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
