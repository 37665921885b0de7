package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Handed to an UploadTask by whoever starts it; the task reports through its holder's events.
 */
public interface UploadCallback {
}
