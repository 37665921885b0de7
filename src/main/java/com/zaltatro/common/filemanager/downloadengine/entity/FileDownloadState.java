package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * States of a download task; STOP, FAILED and SUCCEEDED end it.
 */
public enum FileDownloadState {
    FILE_DOWNLOAD_STATE_WAITING,
    FILE_DOWNLOAD_STATE_DOWNLOADING,
    FILE_DOWNLOAD_STATE_STOP,
    FILE_DOWNLOAD_STATE_FAILED,
    FILE_DOWNLOAD_STATE_SUCCEEDED
}
