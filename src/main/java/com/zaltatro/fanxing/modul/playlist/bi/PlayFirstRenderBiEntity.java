/*
 * Public-field record of a first-render report; fields are set directly by the reporting code.
 */
package com.zaltatro.fanxing.modul.playlist.bi;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 列表播放统计上报的参数（转成json后上报）
 */
public class PlayFirstRenderBiEntity implements BaseEntity {
    public long rid;
    public long first_render_dur;
    public int delay;
    public int pre_loading_result;
}
