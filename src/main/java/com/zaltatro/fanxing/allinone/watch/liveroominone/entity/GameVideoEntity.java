package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A game highlight video of the room: status 2 has a playable video URL, any other status shows
 * the picture only.
 */
public class GameVideoEntity implements BaseResponse {
    public int status;
    public String picUrl = "";
    public String videoUrl = "";
    public String title = "";
    public long videoId;
    public String dynamicId = "";
    public int highLightType;

    /** A copy, so that a panel keeps the video it shows while the room's entity changes. */
    public GameVideoEntity copySelf() {
        GameVideoEntity copy = new GameVideoEntity();
        copy.status = status;
        copy.picUrl = picUrl;
        copy.videoUrl = videoUrl;
        copy.title = title;
        copy.videoId = videoId;
        copy.dynamicId = dynamicId;
        copy.highLightType = highLightType;
        return copy;
    }
}
