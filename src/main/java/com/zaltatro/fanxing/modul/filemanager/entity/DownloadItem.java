/*
 * Holds one song download as public fields with plain getters and no logic. DownloadRecordDao
 * persists only hash, name, singer, path, songId and status, and it sets displayName from name.
 * The remaining fields stay 0 on an item read back from the database.
 */
package com.zaltatro.fanxing.modul.filemanager.entity;

/**
 * 一首歌的下载任务：歌曲信息、保存路径、已下载的字节数与状态码（1 已下载完，5 下载中）。
 */
public class DownloadItem {
    public String hash;
    public String name;
    public String displayName;
    public String singer;
    public String path;
    public int size;
    /**
     * Unlike size, which is an int, progress is a long, so a byte count kept here is not capped at
     * the int range.
     */
    public long progress;
    public int duration;
    public int bitRate;
    public int songId;
    public int status;

    public String getHash() {
        return hash;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSinger() {
        return singer;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public long getProgress() {
        return progress;
    }

    public int getDuration() {
        return duration;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getSongId() {
        return songId;
    }

    public int getStatus() {
        return status;
    }
}
