package com.zaltatro.fanxing.allinone.watch.song.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One recording of a song (parsed with Gson): who sang it, the file's id and where to play it.
 */
public class SongDetailListEntity implements BaseEntity {
    public String nickName = "";
    public String recordingFileId = "";
    public String playUrl = "";
    public long addTime;
}
