package com.zaltatro.fanxing.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Whether the user has collected a song: its file id in the user's favourite list (0: not
 * collected) and the song's mix id.
 */
public class SongCollectEntity implements BaseEntity {
    public String songHash = "";
    public int fileid;
    public long mixSongId;
}
