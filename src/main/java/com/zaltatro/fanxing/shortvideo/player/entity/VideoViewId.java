package com.zaltatro.fanxing.shortvideo.player.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The view id the server gives a viewing of short videos; play reports carry it.
 */
public class VideoViewId implements BaseEntity {
    public String view_id = "";
}
