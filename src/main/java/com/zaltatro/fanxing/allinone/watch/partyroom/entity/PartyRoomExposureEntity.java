/*
 * Holds a party room's exposure state as read from a response: a state code and two second counts.
 * One count is the time left while exposed and one is the wait until exposure starts. Only getters
 * exist, so values are fixed after parsing.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房的曝光（加热）状态：0 未曝光，1 曝光中，2 等待曝光；以及曝光剩余秒数和距开始曝光的秒数。
 */
public class PartyRoomExposureEntity implements BaseResponse {
    private int exposeStat;
    private int remainExposeSeconds;
    private int remainSecondsToExpose;

    public int getExposeStat() {
        return exposeStat;
    }

    public int getRemainExposeSeconds() {
        return remainExposeSeconds;
    }

    public int getRemainSecondsToExpose() {
        return remainSecondsToExpose;
    }
}
