package com.zaltatro.common.filemanager.downloadengine;

/**
 * How a finished download is delivered: the target path it is moved to, whether an existing file
 * there is overwritten, and whether the file is checked against the task's hash first.
 */
public class DownloadOption {
    public String targetPath;
    public int priority;
    public int mode;
    public boolean overwrite;
    public boolean verify;
}
