package com.zaltatro.shortvideo.upload;

import com.zaltatro.shortvideo.controller.upload.UploadProgressObserver;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The queue of short videos to upload: whether one waits, whether the queue is paused or
 * uploading, and the observer that shows the progress on the main frame.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    private final Deque<Object> pending = new ArrayDeque<>();
    private boolean paused;
    private boolean uploading;
    private UploadProgressObserver observer;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasPendingTask() {
        return !pending.isEmpty();
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized boolean isUploading() {
        return uploading;
    }

    /** Starts (or resumes) the queued uploads; with nothing queued nothing runs. */
    public synchronized void startUpload() {
        paused = false;
        uploading = !pending.isEmpty();
    }

    /** Drops every queued upload and stops the queue. */
    public synchronized void cancelUpload() {
        pending.clear();
        paused = false;
        uploading = false;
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
}
