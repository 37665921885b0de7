/*
 * A custom share room's content: the room-wide card fields plus guests, one LiveroomShareEntity
 * per guest. guests has no initial list, so it is null until filled.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 自定义分享房间的分享内容：房间的背景、文案、代表作，以及嘉宾的分享卡片
 */
public class LiveroomShareListEntity implements BaseEntity {
    public String shareBackgroundImg;
    public String songCommentCount;
    public String songKugouIndex;
    public String repreSong;
    public String shareCopywriting;
    public String shareIcon;
    public List<LiveroomShareEntity> guests;
}
