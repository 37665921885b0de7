/*
 * Loads sound files into a SoundPool under string keys and plays or stops them by key. One map
 * links each key to its sound id, another links it to its latest stream id. A sound must be loaded
 * before play or stop does anything. Loading is limited to maxChannel distinct keys over the
 * manager's lifetime, since remainingSlots only counts down.
 */
package com.zaltatro.fanxing.allinone.base.faelv.audio;

import android.media.SoundPool;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FAElvAudioManager {

    // 优先级
    private int priority = 2;
    private SoundPool soundPool;
    private String baseDirectory;
    private Map<String, Integer> loadedSounds;
    private Map<String, Integer> playingStreams;
    private int remainingSlots;

    public FAElvAudioManager(final String baseDirectory, int maxChannel, int audioMngType) {
        this.baseDirectory = baseDirectory;

        soundPool = new SoundPool(maxChannel, audioMngType, 1);

        remainingSlots = maxChannel;
        loadedSounds = new ConcurrentHashMap<>();
        playingStreams = new ConcurrentHashMap<>();
    }

    /**
     * Duplicate keys are ignored. A path not found as given is retried under baseDirectory; for
     * example, base /data/app and a.mp3 give /data/app/a.mp3. A slot is used once the file exists,
     * before SoundPool.load runs.
     */
    public void load(final String soundAddress, final String filePath) {
        if (remainingSlots == 0 || TextUtils.isEmpty(filePath)) {
            return;
        }

        if (loadedSounds.containsKey(soundAddress)) {
            return;
        }

        File file = new File(filePath);
        if(!file.exists() && !TextUtils.isEmpty(baseDirectory)){
            file = new File(baseDirectory + File.separator + filePath);
        }
        if(!file.exists()){
            return;
        }

        remainingSlots -= 1;
        try {
            int soundId = soundPool.load(file.getAbsolutePath(), 1);
            loadedSounds.put(soundAddress, soundId);
        }catch (Exception e){

        }
    }

    public void play(final String soundAddress, float volume, boolean loop) {
        if (!loadedSounds.containsKey(soundAddress)) {
            return;
        }

        try {
            // Loop -1 repeats until stopped and 0 plays once. A zero id means the pool refused the
            // play, and nothing is recorded. Playing a key again replaces its stored stream id.
            int playId = soundPool.play(loadedSounds.get(soundAddress), volume, volume, 1, loop ? -1 : 0, 1.0f);
            if (playId != 0) {
                playingStreams.put(soundAddress, playId);
            }
        }catch (Exception e){

        }
    }

    public void stop(final String soundAddress) {
        if (!loadedSounds.containsKey(soundAddress)) {
            return;
        }

        try {
            Integer playId = playingStreams.remove(soundAddress);
            if (playId != null) {
                soundPool.stop(playId);
            }
        }catch (Exception e){

        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }

        loadedSounds.clear();
    }

    public @interface TYPE {
        int TYPE_RING = 0b10;

        int TYPE_MUSIC = 0b11;

        int TYPE_ALARM = 0b100;
    }

    public @interface RING_TYPE {
        int RING_TYPE_RING = 0b1;

        int RING_TYPE_ALARM = 0b10;

        int RING_TYPE_MUSIC = 0b100;
    }
}
