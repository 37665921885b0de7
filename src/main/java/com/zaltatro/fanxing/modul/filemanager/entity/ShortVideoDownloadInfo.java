/*
 * Holds the same download fields as DownloadInfo, except that the URL is an array, and converts
 * itself into a DownloadInfo.
 */
package com.zaltatro.fanxing.modul.filemanager.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ShortVideoDownloadInfo implements BaseEntity {

    public int timeLength;
    public int status;
    public String fileName;
    public int fileHead;
    public int q;
    /**
     * Starts as a one-slot array holding null; convertInfo reads only index 0.
     */
    public String[] url = new String[1];
    public int fileSize;
    public String extName;
    public int bitRate;


    /**
     * Copies each field one to one. An empty url array makes url[0] throw
     * ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
     */
    public DownloadInfo convertInfo() {
        DownloadInfo info = new DownloadInfo();
        info.status = this.status;
        info.fileHead = this.fileHead;
        info.q = this.q;
        info.fileSize = this.fileSize;
        info.fileName = this.fileName;
        info.url = this.url[0];
        info.extName = this.extName;
        info.bitRate = this.bitRate;
        info.timeLength = this.timeLength;
        return info;
    }
}
