package com.zaltatro.fanxing.allinone.watch.newuser.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A video recommended to a new user: the star and room it comes from, the play's uuid and the
 * recommendation data (JSON) that the statistics carry as p2.
 */
public class RecommendedVideoEntity implements BaseEntity {
    public long kugouId;
    public long roomId;
    public String playuuid;
    public String recomJson;

    public String getRecomJson() {
        return recomJson;
    }
}
