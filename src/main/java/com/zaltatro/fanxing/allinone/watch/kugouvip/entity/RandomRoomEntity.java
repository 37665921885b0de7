package com.zaltatro.fanxing.allinone.watch.kugouvip.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A room picked at random for the user: its star, its number, its cover and whether it is a
 * mobile (1) or a PC (2) live.
 */
public class RandomRoomEntity implements BaseResponse {
    public static final int LIVE_PC = 2;
    public static final int LIVE_MOBILE = 1;

    public long kugouId;
    public long roomId;
    public String photoPath;
    public int liveType;

    public long getKugouId() {
        return kugouId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public boolean isMoBileLive() {
        return liveType == LIVE_MOBILE;
    }

    public boolean isPcLive() {
        return liveType == LIVE_PC;
    }
}
