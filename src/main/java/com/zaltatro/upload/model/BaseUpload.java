package com.zaltatro.upload.model;

/**
 * One job of the upload queue. The queue starts it through {@link #upload()} on a worker thread;
 * the job records its state here and, once the file is up, the link the server gave it.
 */
public abstract class BaseUpload {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_PAUSED = 1;
    public static final int STATUS_UPLOADING = 2;
    public static final int STATUS_FINISHED = 3;
    /** A failed job: the queue does not start it again. */
    public static final int STATUS_FAILED = 4;

    private static long lastId;

    /** Identifies the job in the queue and to the listeners; 0 until one is given. */
    public long uploadId;
    /** False for a job that must run alone: nothing else is started while it runs. */
    public boolean isConcurrent = true;
    /** Where the uploaded file can be fetched, once the upload succeeded. */
    public String link;

    private volatile int uploadStatus = STATUS_WAITING;

    /** Sends the file; returns normally once it is up and throws when it fails. */
    public abstract void upload() throws Exception;

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void pauseUpload() {
        uploadStatus = STATUS_PAUSED;
    }

    public void failedUpload() {
        uploadStatus = STATUS_FAILED;
    }

    /**
     * Puts the job back to waiting and gives it an id if it has none; with requeue it is handed to
     * the upload manager again.
     */
    public void resetUpload(boolean requeue) {
        uploadStatus = STATUS_WAITING;
        if (uploadId == 0) {
            uploadId = nextId();
        }
        if (requeue) {
            com.zaltatro.upload.UploadManager.getInstance().enqueue(this);
        }
    }

    private static synchronized long nextId() {
        long id = System.currentTimeMillis();
        lastId = id > lastId ? id : lastId + 1;
        return lastId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{uploadId=" + uploadId + ", status=" + uploadStatus + ", link=" + link + "}";
    }
}
