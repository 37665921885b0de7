/*
 * Plain holder of one song's identifying and file fields, passed to the favourites requests. The
 * ten constructor values are final; req_type and the two flags are the only fields set after
 * construction.
 */
package com.zaltatro.fanxing.allinone.watch.cloudmusic.entity;

/**
 * 云音乐歌单里的一首歌（收藏到“我喜欢”或从中移除时交给请求）；req_type 记着排队中的下一个操作：1 收藏，2 移除。
 */
public class CloudMusicListFile {
    public final String mDisplayName;
    public final String mSongName;
    public final String mSingerName;
    public final String mFileHash;
    public final int mSize;
    public final int mType;
    public final int mDuration;
    public final short mBitrate;
    public final String mAlbumId;
    public final long mMixSongId;
    /**
     * Starts at 0 until a caller sets it.
     */
    public int req_type;
    /** Collected from the lyric's heart (rather than its title), and whether the song was collected then. */
    public boolean isFromFavorivteIcon;
    public boolean isCollect;

    /**
     * Stores each argument as given without checks, so a caller may pass empty strings and zeros
     * for fields it does not have.
     */
    public CloudMusicListFile(String displayName, String songName, String singerName, String fileHash, int size,
                              int type, int duration, short bitrate, String albumId, long mixSongId) {
        this.mDisplayName = displayName;
        this.mSongName = songName;
        this.mSingerName = singerName;
        this.mFileHash = fileHash;
        this.mSize = size;
        this.mType = type;
        this.mDuration = duration;
        this.mBitrate = bitrate;
        this.mAlbumId = albumId;
        this.mMixSongId = mixSongId;
    }

    public String getmFileHash() {
        return mFileHash;
    }
}
