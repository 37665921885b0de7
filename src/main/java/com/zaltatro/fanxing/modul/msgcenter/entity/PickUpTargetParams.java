/*
 * Holds the user to approach and their display data; isParamsInvalid treats an id of zero or below
 * as invalid.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

/**
 * 搭讪对象：被搭讪用户的 kugouId、昵称、头像，以及（短视频里）视频首帧
 */
public class PickUpTargetParams {

    public long toKugouId;
    public String nickName;
    public String userLogo;
    /**
     * The constructor leaves this null; callers set it directly when there is a video frame.
     */
    public String videoFirstFrameUrl;

    public PickUpTargetParams(long toKugouId, String nickName, String userLogo) {
        this.toKugouId = toKugouId;
        this.nickName = nickName;
        this.userLogo = userLogo;
    }

    /** 没有对象 id 时不能搭讪 */
    public boolean isParamsInvalid() {
        return toKugouId <= 0;
    }
}
