package com.zaltatro.fanxing2.allinone.watch.search.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One song of the music search: the recorded performance (playuuid) of a song by an anchor, with
 * the anchor's ids as the server sends them (text).
 */
public class MusicEntity implements BaseEntity {
    public String userId;
    public String roomId;
    public String nickName;
    public String coverImage;
    public String songName;
    public String singerName;
    public String playuuid;
    /** 1 while the anchor is live, 0 otherwise. */
    public int liveStatus;
}
