package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoTagItemEntity;

/**
 * The user's personal card on the short video tab: the video the user picked to show first.
 */
public class UserShortVideoCard implements BaseResponse {
    public ShortVideoTagItemEntity shortVideo;
}
