/*
 * Response model for a round change in a multi-player PK: the current round, the red and blue
 * sides' kid values with their win flags, and how long the win tips and next-round tips stay, all
 * printed by toString.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class MultiPkChangeRoundEntity implements BaseResponse{

    public int currentRound;
    public long redKid;
    public int redWinFlag;
    public long blueKid;
    public int blueWinFlag;
    public int winTipsStayTime;
    public int nextRoundTipsStayTime;

    @Override
    public String toString() {
        return "MultiPkChangeRoundEntity{" +
                "currentRound=" + currentRound +
                ", redKid=" + redKid +
                ", redWinFlag=" + redWinFlag +
                ", blueKid=" + blueKid +
                ", blueWinFlag=" + blueWinFlag +
                ", winTipsStayTime=" + winTipsStayTime +
                ", nextRoundTipsStayTime=" + nextRoundTipsStayTime +
                '}';
    }
}
