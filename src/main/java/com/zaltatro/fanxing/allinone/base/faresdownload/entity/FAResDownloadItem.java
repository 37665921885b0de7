/*
 * A plain mutable holder with no checks in its setters. FAResDownloader.getItemPath returns
 * getLocalUnzipPath of the item that a task finds, so that field alone decides whether a page sees
 * the resource as ready.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.entity;

/**
 * One resource of a download task: where it comes from, where the download goes, and where it
 * was unpacked once ready (null until then).
 */
public class FAResDownloadItem {
    /**
     * The owning task's name. FAResDownloader keys its tasks by the task's own getTaskName, not by
     * this field.
     */
    private String taskName;
    private String itemName;
    private String downloadUrl;
    private String downloadPath;
    private String downloadFileName;
    private String localUnzipPath;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public String getLocalUnzipPath() {
        return localUnzipPath;
    }

    /**
     * Setting this makes the item report as ready through FAResDownloader.getItemPath.
     */
    public void setLocalUnzipPath(String localUnzipPath) {
        this.localUnzipPath = localUnzipPath;
    }
}
