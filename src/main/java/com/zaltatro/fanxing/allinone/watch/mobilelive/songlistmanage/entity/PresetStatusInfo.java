package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Whether a song is in the star's preset list: status 1 when it is.
 */
public class PresetStatusInfo implements BaseEntity {
    public int songId;
    public int status;
}
