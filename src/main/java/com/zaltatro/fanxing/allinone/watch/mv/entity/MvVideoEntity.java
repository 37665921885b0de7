/*
 * Holds one MV video of a list: its id and type, title, nickname, cover and the cover's scale, its
 * music tags and its column. Most string fields start empty rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;

import java.util.List;

/**
 * 首页列表里的一条 MV 视频
 */
public class MvVideoEntity implements BaseEntity {

    public String videoId = "";
    public int videoType;
    public String title = "";
    public String nickName = "";
    public String cover = "";
    /** 封面比例 */
    public RoomScale scale;
    public List<FAMusicTagEntity> tags;
    /** 所属栏目（正能量栏目列表里取来的） */
    public String colomnId = "";
}
