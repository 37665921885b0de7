/*
 * Plain public-field record describing one downloadable file, with its URL, name, extension, size,
 * bit rate, duration and status.
 */
package com.zaltatro.fanxing.modul.filemanager.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class DownloadInfo implements BaseEntity {

    public int timeLength;
    public int status;
    public String fileName;
    public int fileHead;
    public int q;
    public String url;
    public int fileSize;
    public String extName;
    public int bitRate;

}
