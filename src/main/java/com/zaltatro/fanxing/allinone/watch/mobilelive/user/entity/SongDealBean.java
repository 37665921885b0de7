package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A song that viewers asked the star to sing: its name, singer and album cover, and how many
 * viewers want it.
 */
public class SongDealBean implements BaseEntity {
    public String songName;
    public String singerName;
    public String albumCoverUrl;
    public int wanted;
}
