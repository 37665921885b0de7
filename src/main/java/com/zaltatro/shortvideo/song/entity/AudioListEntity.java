/*
 * Plain data holder for one page of audio items: a list, a hasNext flag and an int attach value.
 */
package com.zaltatro.shortvideo.song.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;

import java.util.List;

/**
 * Implements BaseEntity, so it can be used wherever that interface is expected.
 */
public class AudioListEntity implements BaseEntity {
    public int attach;
    public boolean hasNext;
    public List<AudioEntity> list;
}
