/*
 * Holds one album ranking entry, adding album id, name, cover, sales and rank text to the
 * inherited streamer fields.
 */
package com.zaltatro.fanxing.allinone.watch.ranking.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 专辑情人榜
 */
public class AlbumRankInfo extends RankInfo {
    public String albumId = "";//专辑id

    public String albumName = "";//专辑名字

    public String coverUrl = "";//专辑封面

    public int sales;//销量
    public String rank = "";//排名

    public VerifyInfo verifyInfo;
    public int medal;

    @Override
    public boolean isOfficialSinger() {
        // When verifyInfo is present, either status equal to 1 makes this an official singer; when
        // it is absent, the inherited flag decides.
        return verifyInfo == null ? super.isOfficialSinger() : verifyInfo.kugouVStatus == 1 || verifyInfo.tmeVStatus == 1;
    }

    public class VerifyInfo implements BaseEntity {
        public int kugouVStatus;
        public int tmeVStatus;
    }
}
