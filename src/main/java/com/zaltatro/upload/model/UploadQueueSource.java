package com.zaltatro.upload.model;

/**
 * How an upload queue runs its jobs: start one, stop a running one, and cancel one.
 */
public interface UploadQueueSource {

    void startTask(BaseUpload upload);

    void stopTask(BaseUpload upload);

    void cancelTask(BaseUpload upload);
}
