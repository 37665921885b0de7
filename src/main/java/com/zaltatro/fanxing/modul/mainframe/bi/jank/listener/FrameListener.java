/*
 * Base class for jank frame listeners that buffers frame records and hands them to subclasses in
 * batches on a background executor. enqueueFrame adds a FrameRecord to pending. Once pending
 * reaches the batch size read from getBatchSize at construction, it passes a copy to onBatch off
 * the calling thread and then clears each record. onFrame, onBatch and onFrameEnd are empty hooks;
 * the stopped and needsReset flags are state shared with subclasses.
 */
package com.zaltatro.fanxing.modul.mainframe.bi.jank.listener;

import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class FrameListener {
    private final String tag = "IDoFrameListener";
    private boolean stopped;
    private int batchSize = 0;
    /**
     * True at construction and after markNeedsReset; a subclass clears it once it has reset its
     * own data.
     */
    protected boolean needsReset = true;
    protected final List<FrameRecord> pending = new LinkedList();
    private Executor executor;

    public static final class FrameRecord {
        public int type;
        public long startNanos;
        public long endNanos;
        public int dropCount;

        public void clear() {
            this.type = 0;
            this.startNanos = 0;
            this.endNanos = 0;
            this.dropCount = 0;
        }

        public static FrameRecord obtain() {
            FrameRecord record = new FrameRecord();
            return record;
        }
    }

    public FrameListener() {
        // Read only once; getBatchSize runs before any subclass field initializer or constructor
        // body, so an override must not rely on subclass fields.
        this.batchSize = this.getBatchSize();
    }

    public void enqueueFrame(int type, long startNanos, long endNanos, int dropCount) {
        if (this.pending == null) {
            return;
        }
        if (this.isStopped()) {
            return;
        }
        // With the base getBatchSize of 0 batching is off, and every call just empties pending.
        if (this.batchSize <= 0) {
            this.pending.clear();
            return;
        }
        try {
            FrameRecord record = FrameRecord.obtain();
            record.type = type;
            record.startNanos = startNanos;
            record.endNanos = endNanos;
            record.dropCount = dropCount;
            this.pending.add(record);
            // Hand a full batch to a background thread
            if (this.pending.size() >= this.batchSize) {
                // Copy, then clear: the background task owns its own list, and frames added
                // meanwhile start a new batch.
                final List batch = new LinkedList(this.pending);
                this.pending.clear();
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    public void run() {
                        FrameListener.this.onBatch(batch);
                        // Records are cleared after onBatch returns, so onBatch must copy any
                        // values it wants to keep.
                        Iterator iterator = batch.iterator();

                        while (iterator.hasNext()) {
                            FrameRecord r = (FrameRecord) iterator.next();
                            r.clear();
                        }

                    }
                });
            }
        } catch (Exception e) {
        }

    }

    public void onFrame(int type, long startNanos, long endNanos, int dropCount) {
    }

    public void onBatch(List<FrameRecord> records) {
    }

    public void onFrameEnd(int type, long startNanos, long endNanos, int dropCount) {
    }

    public int getBatchSize() {
        return 0;
    }

    public Executor getExecutor() {
        return this.executor;
    }

    /**
     * Only enqueueFrame checks the stopped flag, and nothing in the class clears it again.
     */
    public void stop() {
        try {
            this.stopped = true;
            if (this.pending != null) {
                this.pending.clear();
            }
        } catch (Exception e) {
        }

    }

    public boolean isStopped() {
        return this.stopped;
    }

    public void markNeedsReset() {
        this.needsReset = true;
    }
}
