package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The answer to a begin-live request: the room the star goes live in, the live's cover (small and
 * big) and title. loginSign is 1 when the star's sign-in was confirmed for this live.
 */
public class BeginLiveEntity implements BaseResponse {
    public long roomId;
    public String imgPath;
    public String bigImgPath;
    public String title;
    public int loginSign;
    /** Where the star goes live, and the room's popularity as the live begins. */
    public String location;
    public long roomPopularity;
}
