package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoTagItemEntity;

import java.util.List;

/**
 * One page of a user's short videos: the videos, whether another page follows, and how many
 * videos the user has in all.
 */
public class UserShortVideoListEntity implements BaseResponse {
    public List<ShortVideoTagItemEntity> list;
    public boolean hasNext;
    public long count;
}
