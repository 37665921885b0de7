/*
 * Holds the same metadata as DownloadInfo, except that the URL is kept in an array. convertInfo
 * flattens it into a new DownloadInfo by copying every field, taking only the first URL.
 */
package com.zaltatro.shortvideo.common.filemanager.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 小视频缓存信息
 */

public class ShortVideoDownloadInfo implements  BaseEntity{
    public int status;
    public int fileHead;

    public int q;
    public int fileSize;
    public String fileName;
    /**
     * Starts with one null slot. copyInfo reads index 0, so reassigning an empty array here makes
     * convertInfo throw ArrayIndexOutOfBoundsException.
     */
    public String[] url = new String[1];
    public String extName;

    public int bitRate;
    public int timeLength;

    /**
     * Each call returns a fresh DownloadInfo, so later changes to this object do not reach earlier
     * results.
     */
    public DownloadInfo convertInfo(){
        DownloadInfo downloadInfo = new DownloadInfo();
        copyInfo(downloadInfo);
        return downloadInfo;
    }
    private void copyInfo(DownloadInfo downloadInfo){
        downloadInfo.status = this.status;
        downloadInfo.fileHead = this.fileHead;
        downloadInfo.q = this.q;
        downloadInfo.fileSize = this.fileSize;
        downloadInfo.fileName = this.fileName;
        downloadInfo.url = this.url[0];
        downloadInfo.extName = this.extName;
        downloadInfo.bitRate = this.bitRate;
        downloadInfo.timeLength = this.timeLength;
    }
}
