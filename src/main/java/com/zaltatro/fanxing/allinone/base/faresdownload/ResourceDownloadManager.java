/*
 * Forwards each call to the FAResDownloader singleton and keeps no state of its own besides its
 * instance, so paths and downloads resolve against the tasks added there.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload;

/**
 * {@link FAResDownloader} under the name the landing pages use; it holds the same tasks.
 */
public class ResourceDownloadManager {

    private static final ResourceDownloadManager INSTANCE = new ResourceDownloadManager();

    public static ResourceDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null while the task or the bundle is unknown, or not yet unpacked, just as for getItemPath.
     */
    public String getBundlePath(String taskName, String bundleName) {
        return FAResDownloader.getInstance().getItemPath(taskName, bundleName);
    }

    public void download(String taskName, String itemName, boolean isUrgent,
                         com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadCallback callback) {
        FAResDownloader.getInstance().download(taskName, itemName, isUrgent, callback);
    }
}
