package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.content.Context;
import android.media.SoundPool;

import com.zaltatro.fanxing.allinone.base.famultitask.task.TaskDispatcher;
import com.zaltatro.fanxing.allinone.res.ResourceIds;

public class PartySoundPlayer {
    private static volatile SoundPool soundPool;
    private static volatile SoundPool singleSoundPool;
    private static volatile int singleSoundId;
    private static volatile int hostSoundId;
    private static volatile int guestSoundId;

    /**
     * The first call builds the pool on a background task and plays once loading finishes, using
     * isHost from that call. Later calls play the loaded id directly.
     */
    public static void playSound(Context context, boolean isHost) {
        if (soundPool == null) {
            TaskDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    // Up to 10 simultaneous streams on stream type 3, AudioManager.STREAM_MUSIC.
                    soundPool = new SoundPool(10, 3, 0);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool sp, int soundId, int status) {
                            int currentId = isHost ? hostSoundId : guestSoundId;
                            if (soundId == currentId) {
                                // Volume 0.4 on both channels; loop 0 plays once and rate 1.0 is
                                // normal speed.
                                sp.play(soundId, 0.4f, 0.4f, 1, 0, 1.0f);
                            }
                        }
                    });
                    hostSoundId = soundPool.load(context, ResourceIds.RawRes.hostSound, 1);
                    guestSoundId = soundPool.load(context, ResourceIds.RawRes.guestSound, 1);
                }
            });
        } else {
            int id = isHost ? hostSoundId : guestSoundId;
            soundPool.play(id, 0.4f, 0.4f, 1, 0, 1.0f);
        }
    }

    public static void playSingleSound(Context context) {
        if (singleSoundPool == null) {
            TaskDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    singleSoundPool = new SoundPool(10, 3, 0);
                    singleSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool sp, int soundId, int status) {
                            if (soundId == singleSoundId) {
                                sp.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            }
                        }
                    });
                    singleSoundId = singleSoundPool.load(context, ResourceIds.RawRes.singleSound, 1);
                }
            });
        } else {
            singleSoundPool.play(singleSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    /**
     * Nulling the pools makes the next play call rebuild them and reload the sounds.
     */
    public static void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (singleSoundPool != null) {
            singleSoundPool.release();
            singleSoundPool = null;
        }
    }
}
