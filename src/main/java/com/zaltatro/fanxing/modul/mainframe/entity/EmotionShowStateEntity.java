package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Whether the room may show the sound emotions (Gson).
 */
public class EmotionShowStateEntity implements BaseResponse {
    public boolean show;
}
