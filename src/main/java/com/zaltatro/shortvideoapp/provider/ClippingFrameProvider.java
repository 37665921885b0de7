/*
 * Hands out one FrameController per video path. Each controller reads thumbnails on a background
 * thread with MediaMetadataRetriever, stores them by index and posts each index to its frame
 * listener on the main thread. A generation counter ties each reading to the interval it started
 * with: setInterval bumps it and clears the stored frames, so a stale reading stops at its next
 * check. Cancel stops reading for good, since nothing clears the flag.
 */
package com.zaltatro.shortvideoapp.provider;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.zaltatro.common.route.module.shortvideo.IClippingFrameProvider;
import com.zaltatro.shortvideo.controller.ThumbnailController;

/**
 * Makes the frame thumbnails of a video file for the clip panel (the route table registers it
 * under "ClippingFrameProvider"): frame i is the one at i * interval ms, read in order on a thread
 * of its own; a new interval starts the reading over.
 */
public class ClippingFrameProvider implements IClippingFrameProvider {
    private static final ClippingFrameProvider INSTANCE = new ClippingFrameProvider();

    private ClippingFrameProvider() {
    }

    public static ClippingFrameProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public ThumbnailController createController(String path) {
        return new FrameController(path);
    }

    static class FrameController implements ThumbnailController {
        private final String path;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final SparseArray<Bitmap> frames = new SparseArray<>();
        /**
         * Default step of one second: a 10 s video yields frames 0 to 9.
         */
        private long interval = 1000L;
        /** Bumped by every new interval, so a reading of the old one stops. */
        private int generation;
        /**
         * Written by cancel without the lock; volatile makes the write visible to isCurrent on the
         * reading thread.
         */
        private volatile boolean cancelled;
        /**
         * Set by the first start; setInterval restarts reading only after that.
         */
        private boolean started;
        private FrameListener listener;

        FrameController(String path) {
            this.path = path;
        }

        @Override
        public synchronized void start() {
            started = true;
            // Generation and step are captured under the lock, so this thread reads with this
            // call's values even if setInterval runs right after.
            final int current = generation;
            final long step = interval;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    readFrames(current, step);
                }
            }, "sv-clip-frames").start();
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void setInterval(long interval) {
            synchronized (this) {
                // A non-positive or unchanged interval is ignored and the stored frames are kept.
                if (interval <= 0 || interval == this.interval) {
                    return;
                }
                this.interval = interval;
                generation++;
                frames.clear();
                // Before start, the new interval is only stored for the first reading; after
                // cancel, no new reading begins.
                if (!started || cancelled) {
                    return;
                }
            }
            start();
        }

        @Override
        public synchronized Bitmap getFrame(int index) {
            return frames.get(index);
        }

        @Override
        public void setFrameListener(FrameListener listener) {
            this.listener = listener;
        }

        private synchronized boolean isCurrent(int current) {
            return !cancelled && current == generation;
        }

        private void readFrames(int current, long step) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationMs = duration != null ? Long.parseLong(duration) : 0L;
                // Frame i is read while i * step is below the duration: 2500 ms at step 1000 gives
                // frames 0, 1 and 2. A missing duration gives none, and the long cast keeps the
                // product from overflowing int.
                for (int i = 0; (long) i * step < durationMs && isCurrent(current); i++) {
                    // getFrameAtTime takes microseconds, hence the factor of 1000.
                    Bitmap frame = retriever.getFrameAtTime(i * step * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        // A null frame leaves a gap, and getFrame returns null for that index.
                        deliver(current, i, frame);
                    }
                }
            } catch (RuntimeException e) {
                // A file that cannot be read gives no frames.
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // Nothing more to free.
                }
            }
        }

        private void deliver(int current, final int index, Bitmap frame) {
            synchronized (this) {
                // Rechecked under the lock so a frame from an old interval cannot land in an array
                // that setInterval has just cleared.
                if (!isCurrent(current)) {
                    return;
                }
                frames.put(index, frame);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the post runs, so one set after the frame was
                    // stored still hears it.
                    FrameListener l = listener;
                    if (l != null) {
                        l.onFrameReady(index);
                    }
                }
            });
        }
    }
}
