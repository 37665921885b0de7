/*
 * Room status as public fields: the running app's id and name default to empty. Four int flags are
 * read through boolean getters that are true only when the flag is exactly 1.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 房间的小程序状态：正在运行的小程序（id、名字），以及要启动的小程序是否被禁、是否在玩、
 * 是否需要付费玩、是否已购买（各为 1 时成立）。
 */
public class MPStatusEntity implements BaseResponse {
    public String runningAppId = "";
    public String runningAppName = "";
    public int forbid;
    public int playing;
    public int needPlay;
    public int purchased;

    /**
     * Any value other than 1, such as 0 or 2, reads as false; the same rule holds for the other
     * three getters.
     */
    public boolean isForbid() {
        return forbid == 1;
    }

    public boolean isPlaying() {
        return playing == 1;
    }

    public boolean isNeedPlay() {
        return needPlay == 1;
    }

    public boolean isPurchased() {
        return purchased == 1;
    }

    @Override
    public String toString() {
        // Prints all six fields with the flags as raw ints; for example, forbid=2 prints 2
        // although isForbid returns false.
        return "MPStatusEntity{runningAppId=" + runningAppId + ", runningAppName=" + runningAppName + ", forbid=" + forbid
                + ", playing=" + playing + ", needPlay=" + needPlay + ", purchased=" + purchased + "}";
    }
}
