/*
 * PK rank entry adding match and win counts, the supported user's id and nickname, score and vote
 * totals, plus two flags that can be set after parsing.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.watch.ranking.entity.RankInfo;

public class PkRankInfo extends RankInfo {
    public int pkTimes;
    public int winTimes;
    public long supportedKugouId;
    public String supportedNickName;
    public int score;
    public int sumVotes;
    public int toSupportedVotes;
    /**
     * Defaults to false, and isCurrentWeek defaults to 0, until the setters below are called.
     */
    public boolean isFirstPrize = false;

    public void setFirstPrize(boolean firstPrize) {
        isFirstPrize = firstPrize;
    }

    public void setCurrentWeek(int currentWeek) {
        isCurrentWeek = currentWeek;
    }

    /**
     * 标记是否是本周周榜 0：历史周榜 1：本周周榜
     */
    public int isCurrentWeek = 0;
}
