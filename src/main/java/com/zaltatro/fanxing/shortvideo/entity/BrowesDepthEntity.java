/*
 * Holds the values reported for how deep a video was browsed: audio and video ids, source,
 * recommendation id, tag, type and position.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 视频浏览深度
 */
public class BrowesDepthEntity implements BaseEntity{
    public String  audioId;
    public String videoId;
    public String videoFrom;
    public String recommendId;
    public int sourceFrom;
    public String tag;
    public String  type;
    public String position;


}
