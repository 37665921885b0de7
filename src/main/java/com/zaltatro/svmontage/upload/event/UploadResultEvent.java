package com.zaltatro.svmontage.upload.event;

/**
 * 串串发布结果: whether the publish succeeded.
 */
public class UploadResultEvent {
    public boolean success;

    public UploadResultEvent(boolean success) {
        this.success = success;
    }
}
