package com.zaltatro.common.filemanager.downloadengine;

import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;

/**
 * A task's state change, with the error code of a failure (0 otherwise).
 */
public class DownloadStateInfo {
    /** No address to fetch the file from (the P2P side of the engine is not present). */
    public static final int ERROR_NO_SOURCE = 1;
    public static final int ERROR_NETWORK = 2;
    /** The file does not match the task's hash. */
    public static final int ERROR_VERIFY = 3;
    /** The file could not be moved to its target path. */
    public static final int ERROR_STORAGE = 4;

    private final FileDownloadState state;
    private final int errorCode;

    public DownloadStateInfo(FileDownloadState state, int errorCode) {
        this.state = state;
        this.errorCode = errorCode;
    }

    public FileDownloadState getState() {
        return state;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
