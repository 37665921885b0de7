/*
 * Immutable pairing of a label with an int image resource id, both fixed at construction.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LiveRankItem implements BaseEntity {
    public final String label;
    public final int imgResid;

    public LiveRankItem(String label, int imgResid) {
        this.label = label;
        this.imgResid = imgResid;
    }
}
