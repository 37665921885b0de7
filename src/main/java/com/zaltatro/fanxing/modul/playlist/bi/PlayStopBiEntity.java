/*
 * Public-field record of a playback stop report, filled field by field.
 */
package com.zaltatro.fanxing.modul.playlist.bi;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 列表播放统计上报的参数（转成json后上报）
 */
public class PlayStopBiEntity implements BaseEntity {
    public long delay;
    public int play_url_valid;
    public int type;
}
