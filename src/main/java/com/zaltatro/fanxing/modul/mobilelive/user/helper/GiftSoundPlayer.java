/*
 * Plays a gift notification sound from a lazily built SoundPool and keeps a per-user on/off
 * setting for it. The first playGiftSound call builds the pool in a TaskDispatcher task and plays
 * as soon as loading completes; later calls play the cached sample id directly. The switch and a
 * red-dot marker are stored in SpHelper under keys ending with the kugou id. Switch values are
 * also cached in an in-memory map.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskDispatcher;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class GiftSoundPlayer {

    /**
     * Volatile so that the assignment made on the background creation task is visible to callers
     * on other threads.
     */
    private static volatile SoundPool soundPool;
    private static volatile int giftSoundId;
    /**
     * Ensures only one creation task runs at a time; the task resets it in finally, whether
     * loading succeeded or threw.
     */
    private static final AtomicBoolean soundPoolCreating = new AtomicBoolean(false);
    /**
     * Maps kugou id to 1 (on) or 0 (off), filled from SpHelper the first time each id is looked
     * up.
     */
    private static HashMap<Long,Integer> soundSwitches=new HashMap<>();

    public static void playGiftSound(final Context context) {
        if (!AppConstants.isStarGiftSoundOpen()) return;

        if (soundPool == null) {
            // If a creation task is already in flight, this call returns without playing, so that
            // sound is dropped.
            if (!soundPoolCreating.compareAndSet(false, true)) return;
            TaskDispatcher.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Rechecks the pool, since an earlier task may have created it between the
                        // outer null check and this run; the early return still reaches the
                        // finally that clears the flag.
                        if (context == null || soundPool != null) return;

                        // Up to 10 simultaneous streams on the music stream.
                        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

                        // The first requested sound is played from this listener, because the
                        // sample cannot play until loading finishes; it uses volume 0.75 on both
                        // channels, priority 1, no loop and normal rate.
                        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                soundPool.play(giftSoundId, 0.75f, 0.75f, 1, 0, 1.0f);
                            }
                        });

                        // If opening the asset throws, the pool created above stays assigned, so
                        // later calls take the direct play branch below.
                        AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd("sound/gift-sound.mp3");
                        try {
                            giftSoundId = soundPool.load(assetFileDescriptor, 1);
                        } finally {
                            assetFileDescriptor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        soundPoolCreating.set(false);
                    }
                }
            });
        } else {
            // Same playback parameters as the load listener.
            soundPool.play(giftSoundId, 0.75f, 0.75f, 1, 0, 1.0f);
        }
    }

    /**
     * False when the global feature switch is off, the user is logged out or the kugou id is not
     * positive.
     */
    public static boolean isGiftSoundEnabled() {
        if (!AppConstants.isStarGiftSoundOpen()) return false;
        if (!UserSession.hasLoginInfo()) return false;

        long kugouId = UserSession.getKugouId();
        if (soundSwitches == null || kugouId<=0) return false;
        // SpHelper is read only on the first look-up per id, with default 1, so a new user starts
        // enabled; later calls use the cached value.
        if (!soundSwitches.containsKey(kugouId)){
            //第一次默认开启
            String key = "key_star_gift_sound_switch_" + kugouId;
            int codeStatus = (int) SpHelper.get(AppFacade.getApplication(), key, 1);
            soundSwitches.put(kugouId,codeStatus);
        }

        return soundSwitches.get(kugouId)==1;
    }

    /**
     * Writes both storage and cache; unlike the getter it does not consult isStarGiftSoundOpen, so
     * the choice is saved even while the feature is off.
     */
    public static void setGiftSoundEnabled(boolean enabled) {
        if (!UserSession.hasLoginInfo()) return;

        long kugouId = UserSession.getKugouId();
        if (soundSwitches == null || kugouId<=0) return;

        String key = "key_star_gift_sound_switch_" + kugouId;
        SpHelper.put(AppFacade.getApplication(), key, enabled?1:0);
        soundSwitches.put(kugouId,enabled?1:0);
    }

    /**
     * Logged-out users share the key with suffix 0, and kugou id 123 uses
     * "key_star_gift_sound_red_123"; the default 0 means the flag has not been set.
     */
    public static boolean isGiftSoundRedDot() {
        String key = "key_star_gift_sound_red_" + (UserSession.hasLoginInfo() ? UserSession.getKugouId() : 0);
        return (int) SpHelper.get(AppFacade.getApplication(), key, 0) == 1;
    }

    public static void markGiftSoundRed() {
        String key = "key_star_gift_sound_red_" + (UserSession.hasLoginInfo() ? UserSession.getKugouId() : 0);
        SpHelper.put(AppFacade.getApplication(), key, 1);

    }

    /**
     * After release, the next playGiftSound builds a fresh pool; the switch cache is untouched.
     */
    public static void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
