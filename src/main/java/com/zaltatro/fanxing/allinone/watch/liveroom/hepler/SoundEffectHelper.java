package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The room's chosen sound effect, shared by the effect list and the stream: the effect's index in
 * the list is its id on the stream (StreamAgent#openAudioEffect); -1 is no effect. The names come
 * from the online setting "fx_sound_effect_names" (comma separated, in list order).
 */
public class SoundEffectHelper {
    private static final SoundEffectHelper INSTANCE = new SoundEffectHelper();

    private int currentEffect = -1;

    public static SoundEffectHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void selectEffect(int effectIndex) {
        currentEffect = effectIndex;
    }

    public synchronized int getCurrentEffectId() {
        return currentEffect;
    }

    public synchronized String getCurrentEffectName() {
        String[] names = TextUtils.split(ConfigProvider.getString("fx_sound_effect_names", ""), ",");
        if (currentEffect >= 0 && currentEffect < names.length) {
            return names[currentEffect].trim();
        }
        return currentEffect >= 0 ? "音效" + (currentEffect + 1) : "";
    }

    public synchronized boolean isAudioEffectOn() {
        return currentEffect >= 0;
    }

    public synchronized int getAudioEffect() {
        return currentEffect;
    }
}
