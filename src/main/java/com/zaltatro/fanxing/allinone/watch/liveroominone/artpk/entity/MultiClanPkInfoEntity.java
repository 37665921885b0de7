/*
 * Holds the seats of a multi-person clan PK, each seat exposing only its star's kugouId through
 * getters over private fields that have no setters here.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 多人家族PK的信息：参加PK的各个席位。
 */
public class MultiClanPkInfoEntity implements BaseEntity {
    private List<ClanPkPlaceInfo> clanPkPlaceVOS;

    /**
     * Returns the list as held, which is null if the parsed data had no seat list.
     */
    public List<ClanPkPlaceInfo> getClanPkPlaceVOS() {
        return clanPkPlaceVOS;
    }

    /** 一个席位上的主播。 */
    public static class ClanPkPlaceInfo implements BaseEntity {
        private long kugouId;

        public long getKugouId() {
            return kugouId;
        }
    }
}
