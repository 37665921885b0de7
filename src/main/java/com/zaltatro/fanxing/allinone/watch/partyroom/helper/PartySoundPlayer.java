/*
 * Plays short sound effects from two lazily built SoundPools: one loads a host clip and a guest
 * clip, the other loads a single clip. The first request for a pool builds and loads it on a
 * TaskDispatcher task and plays from the load-complete listener. An AtomicBoolean lets only one
 * caller start each build, and volatile fields publish the pools and sound ids across threads. The
 * two-clip pool is published only after both clips load, while the single pool is published as
 * soon as it is created. release frees both pools and resets their request flags, so the next call
 * builds again.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.content.Context;
import android.media.SoundPool;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.zaltatro.fanxing.allinone.base.famultitask.task.TaskDispatcher;
import com.zaltatro.fanxing.allinone.res.ResourceIds;

public class PartySoundPlayer {
    private static volatile SoundPool soundPool;
    private static volatile SoundPool singleSoundPool;
    /**
     * compareAndSet lets one caller win the right to build. Others see true and return while the
     * build is pending.
     */
    private static final AtomicBoolean soundPoolRequested = new AtomicBoolean();
    private static final AtomicBoolean singleSoundPoolRequested = new AtomicBoolean();
    private static volatile int singleSoundId;
    private static volatile int hostSoundId;
    private static volatile int guestSoundId;

    /**
     * The first call builds the pool on a background task and plays once loading finishes, using
     * isHost from that call. Calls made while loading play nothing; later calls play the loaded
     * id directly.
     */
    public static void playSound(Context context, boolean isHost) {
        if (soundPool == null) {
            if (!soundPoolRequested.compareAndSet(false, true)) {
                return;
            }
            TaskDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    // 10 streams at most, stream type 3 (AudioManager.STREAM_MUSIC), and source
                    // quality 0.
                    final SoundPool pool = new SoundPool(10, 3, 0);
                    final AtomicInteger loadedCount = new AtomicInteger();
                    pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool sp, int soundId, int status) {
                            // Each load completion is checked against the requested clip's id, so
                            // only the clip asked for plays. The other completion just counts
                            // toward the total.
                            int currentId = isHost ? hostSoundId : guestSoundId;
                            if (soundId == currentId) {
                                sp.play(soundId, 0.4f, 0.4f, 1, 0, 1.0f);
                            }
                            // soundPool is set only when the second load completes. Until then,
                            // callers find it null, see the flag set, and play nothing.
                            if (loadedCount.incrementAndGet() == 2) {
                                soundPool = sp;
                            }
                        }
                    });
                    // The ids are written when load returns, and the listener compares completed
                    // ids against these fields.
                    hostSoundId = pool.load(context, ResourceIds.RawRes.hostSound, 1);
                    guestSoundId = pool.load(context, ResourceIds.RawRes.guestSound, 1);
                }
            });
        } else {
            int id = isHost ? hostSoundId : guestSoundId;
            // Plays at 0.4 volume on both channels, priority 1, with no loop and normal rate.
            soundPool.play(id, 0.4f, 0.4f, 1, 0, 1.0f);
        }
    }

    public static void playSingleSound(Context context) {
        if (singleSoundPool == null) {
            if (!singleSoundPoolRequested.compareAndSet(false, true)) {
                return;
            }
            TaskDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    // The pool is assigned before its clip finishes loading, so later calls go
                    // straight to the play branch instead of waiting for a build.
                    singleSoundPool = new SoundPool(10, 3, 0);
                    singleSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool sp, int soundId, int status) {
                            if (soundId == singleSoundId) {
                                // Full volume on both channels, unlike the 0.4 used for host and
                                // guest clips.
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

    public static void release() {
        // A pool is released and its flag reset only when the pool field is non-null. The field is
        // cleared so playSound and playSingleSound rebuild it.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            soundPoolRequested.set(false);
        }
        if (singleSoundPool != null) {
            singleSoundPool.release();
            singleSoundPool = null;
            singleSoundPoolRequested.set(false);
        }
    }
}
