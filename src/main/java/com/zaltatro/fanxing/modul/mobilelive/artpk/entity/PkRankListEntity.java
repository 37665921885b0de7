package com.zaltatro.fanxing.modul.mobilelive.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The talent PK rank of a star: cur is the star's own entry.
 */
public class PkRankListEntity implements BaseResponse {
    public RankItem cur;

    public static class RankItem implements BaseEntity {
        public long kugouId;
        public long roomId;
        public String nickName;
        /** BRONZE, SILVER, GOLD, PLATINUM, DIAMOND, SHINE or KING. */
        public String levelId;
        public String levelName;
        public int curLevel;
        public int curStars;
        public int winningStreak;
    }
}
