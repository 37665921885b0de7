package com.zaltatro.shortvideo.upload;

import android.os.Bundle;

import com.zaltatro.common.player.svplayer.mvplayer.MVController;
import com.zaltatro.fanxing.shortvideo.controller.MVHolder;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.shortvideo.upload.UploadTask;
import com.zaltatro.shortvideo.controller.RecordManager;
import com.zaltatro.shortvideo.controller.upload.UploadProgressObserver;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The queue of short videos to upload: whether one waits, whether the queue is paused or
 * uploading, and the observer that shows the progress on the main frame. upload() runs a
 * session's UploadTask on a worker thread and hands its steps to RecordManager's panel.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    /** The panel's step codes: a task's failure has this bit; its done steps have DONE. */
    static final int FAILED = 0x4000;
    static final int DONE = 0x8000;

    private final Deque<RecordSession> pending = new ArrayDeque<>();
    private boolean paused;
    private boolean uploading;
    private UploadProgressObserver observer;
    private volatile int progress;
    private volatile UploadHolder holder;
    /** The kinds of task the next upload runs and the page it was started from, as the publisher sets them. */
    private List<Integer> taskTypes = new ArrayList<>();
    private String entryType;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public boolean hasExistingTask() {
        return hasPendingTask();
    }

    public synchronized boolean hasPendingTask() {
        return !pending.isEmpty();
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public boolean isRunning() {
        return isUploading();
    }

    public synchronized boolean isUploading() {
        return uploading;
    }

    /** Queues the session's upload; startUpload starts it. */
    public synchronized void enqueue(RecordSession session) {
        pending.add(session);
    }

    public void startTasks() {
        startUpload();
    }

    /** Starts the first queued upload; with nothing queued nothing runs. */
    public synchronized void startUpload() {
        paused = false;
        RecordSession session = pending.poll();
        if (session != null) {
            upload(session, false);
        }
    }

    /** Drops every queued upload and stops the running one. */
    public synchronized void cancelUpload() {
        pending.clear();
        paused = false;
        stop();
    }

    /**
     * Uploads and publishes the session (it becomes RecordManager's current session) on a worker
     * thread; an upload already running is stopped first.
     */
    public synchronized void upload(RecordSession session, boolean reUpload) {
        stop();
        RecordManager.getInstance().setSession(session);
        progress = 0;
        uploading = true;
        UploadHolder h = new UploadHolder();
        holder = h;
        Thread thread = new Thread(new UploadTask(null, h, session, reUpload), "ShortVideoUpload");
        thread.start();
        // The task waits for the holder to be ready before it converts.
        h.ready();
    }

    /** Stops the running upload at its next step. */
    public synchronized void stop() {
        UploadHolder h = holder;
        if (h != null) {
            h.stopped = true;
        }
        holder = null;
        uploading = false;
    }

    /** Stops the running upload and drops the queue. */
    public synchronized void cancel() {
        cancelUpload();
        progress = 0;
    }

    public synchronized List<Integer> getTaskTypes() {
        return new ArrayList<>(taskTypes);
    }

    public synchronized void setTaskTypes(List<Integer> types) {
        taskTypes = types == null ? new ArrayList<Integer>() : new ArrayList<>(types);
    }

    public synchronized void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    /** Makes the queue ready for a new start: not paused, no progress. */
    public synchronized void prepare() {
        paused = false;
        progress = 0;
    }

    /** The progress (0-100) of the upload's last step. */
    public int getProgress() {
        return progress;
    }

    public synchronized UploadProgressObserver getObserver() {
        return observer;
    }

    public synchronized void setObserver(UploadProgressObserver observer) {
        this.observer = observer;
        if (observer != null) {
            observer.attach();
        }
    }

    public synchronized void removeObserver() {
        if (observer != null) {
            observer.detach();
        }
        observer = null;
    }

    /**
     * The step code the panel reads for a task event: a failure (an event with an errorCode)
     * has the FAILED bit, the finished cover (9) and publish (257) are DONE steps 3 and 8;
     * other events keep their code.
     */
    static int toStep(int event, Bundle bundle) {
        if (bundle != null && bundle.containsKey("errorCode")) {
            return event | FAILED;
        }
        if (event == 9) {
            return DONE | 3;
        }
        if (event == 257) {
            return DONE | 8;
        }
        return event;
    }

    private synchronized void finished(UploadHolder h) {
        if (holder == h) {
            holder = null;
            uploading = false;
        }
    }

    /** What the UploadTask runs against: its converter and where its events go. */
    private class UploadHolder implements MVHolder {
        private final MVController controller = new MVController();
        private DoneListener doneListener;
        private boolean readied;
        volatile boolean stopped;
        /** A failed step ends the task: it goes on only while the holder is ready. */
        volatile boolean failed;

        synchronized void ready() {
            readied = true;
            if (doneListener != null) {
                doneListener.onDone();
            }
        }

        @Override
        public MVController getMVController() {
            return controller;
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public synchronized void setDoneListener(DoneListener doneListener) {
            this.doneListener = doneListener;
            if (readied && doneListener != null) {
                doneListener.onDone();
            }
        }

        @Override
        public void onEvent(int func, int what, Bundle bundle) {
            if (stopped) {
                return;
            }
            Bundle data = bundle != null ? bundle : new Bundle();
            int step = toStep(func, data);
            progress = what;
            if ((step & FAILED) != 0) {
                failed = true;
            }
            if (failed || step == (DONE | 8)) {
                finished(this);
            }
            RecordManager.getInstance().onUploadStatus(step, what, data);
        }

        @Override
        public boolean isReady() {
            return !stopped && !failed;
        }

        @Override
        public boolean isPlaying() {
            return false;
        }
    }
}
