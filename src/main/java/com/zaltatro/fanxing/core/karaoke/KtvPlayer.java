/*
 * Keeps an audio output path active by writing silent PCM to a streaming AudioTrack on a
 * background thread named "KtvPlayer". start spawns the thread, which runs play until stop clears
 * the running flag and interrupts it, or until a write fails. The running flag and the thread
 * field are shared between callers and the worker and are changed under this object's monitor.
 * start does nothing while running is set, and play's finally block always releases the track.
 */
package com.zaltatro.fanxing.core.karaoke;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * vivo KTV 模式下保持播放通路打开：在后台线程里向 AudioTrack 持续写入静音数据
 */
public class KtvPlayer {

    private static final int SAMPLE_RATE = 44100;

    /**
     * Volatile so the worker's loop sees stop() clear it without taking the lock.
     */
    private volatile boolean running = false;
    private Thread thread;

    public boolean isRunning() {
        return running;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                play();
            }
        }, "KtvPlayer");
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void play() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            // getMinBufferSize returns 0 or a negative error code when the format is unsupported;
            // the fallback of 44100 bytes is a quarter second of 16-bit stereo at 44100 Hz (44100
            // / (44100 * 4)).
            bufferSize = SAMPLE_RATE;
        }
        AudioTrack track = null;
        try {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            // An uninitialised track returns here, but finally still clears the state and releases
            // it.
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                return;
            }
            track.play();
            // Java zero-fills new arrays, and zero samples in 16-bit PCM are silence.
            byte[] silence = new byte[bufferSize];
            while (running && !Thread.currentThread().isInterrupted()) {
                // A negative return is an AudioTrack error code and ends the loop; in MODE_STREAM
                // a write blocks until its data is queued, which paces the loop.
                if (track.write(silence, 0, silence.length) < 0) {
                    break;
                }
            }
        } catch (RuntimeException ignored) {
        } finally {
            synchronized (this) {
                // A stop() followed by a new start() has already replaced the thread; only the
                // current one clears the running flag.
                if (thread == Thread.currentThread()) {
                    running = false;
                    thread = null;
                }
            }
            // stop() can throw IllegalStateException on a track that never started playing;
            // release still runs after it.
            if (track != null) {
                try {
                    track.stop();
                } catch (IllegalStateException ignored) {
                }
                track.release();
            }
        }
    }
}
