package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The room that the enter-room guide offers a new, logged-out user: cover, star, fans and the
 * dialog's text (singingText set for a singing star, else the nearby text alone).
 */
public class GuideEnterRoomEntity implements BaseResponse {
    private int roomId;
    private String imgPath;
    private String nickName;
    private long fansCount;
    private String singingText;
    private String text;

    public int getRoomId() {
        return roomId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getNickName() {
        return nickName;
    }

    public long getFansCount() {
        return fansCount;
    }

    public String getSingingText() {
        return singingText;
    }

    public String getText() {
        return text;
    }
}
