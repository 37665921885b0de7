/*
 * Carries one montage publish progress value posted on the event bus.
 */
package com.zaltatro.svmontage.upload.event;

/**
 * 串串发布进度 (0-100).
 */
public class UploadProgressEvent {
    public int progress;

    public UploadProgressEvent(int progress) {
        this.progress = progress;
    }
}
