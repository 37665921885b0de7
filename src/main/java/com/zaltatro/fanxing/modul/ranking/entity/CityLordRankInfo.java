/*
 * City ranking user entry that extends HourRankListEntity.UserEntity with a rank position, a score
 * and a subtitle text, exposed through plain getters and setters.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.watch.starlight.entity.HourRankListEntity;

public class CityLordRankInfo extends HourRankListEntity.UserEntity {
    private int rank;
    private int score;
    /**
     * Starts as an empty string rather than null, so getSubText returns non-null until setSubText
     * is given null.
     */
    private String subText = "";


    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
