/*
 * Plain public-field record for one downloadable media file's metadata and status, with a single
 * URL string.
 */
package com.zaltatro.shortvideo.common.filemanager.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class DownloadInfo implements BaseEntity {

    public int status;
    public int fileHead;

    public int q;
    public int fileSize;
    public String fileName;
    public String url;
    public String extName;

    public int bitRate;
    public int timeLength;
}
