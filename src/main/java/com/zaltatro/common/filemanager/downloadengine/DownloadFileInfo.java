package com.zaltatro.common.filemanager.downloadengine;

/**
 * One file to download: its task key, where it is written while it downloads (tempPath), the
 * addresses it is fetched from, and its hash.
 */
public class DownloadFileInfo {
    public String key;
    public String tempPath;
    public String[] urls;
    public String hash;
    public String originHash;
    public String fileName;
    public String extension;
    public int storageType;
    public int resourceType;
    public boolean useProtocol;
    public int priority;
    public int retryCount;
}
