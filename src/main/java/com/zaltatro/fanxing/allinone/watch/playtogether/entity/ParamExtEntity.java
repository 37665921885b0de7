package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 流程中的参数
 */
public class ParamExtEntity implements BaseResponse {

    /**
     * 当前是否正在播视频
     */
    public boolean playingVideo = false;

    /**
     * 是否已经播过视频
     */
    public boolean playedVideo = false;

}
