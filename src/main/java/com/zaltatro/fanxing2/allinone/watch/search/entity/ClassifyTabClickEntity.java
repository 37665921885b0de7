package com.zaltatro.fanxing2.allinone.watch.search.entity;

/**
 * Posted when a classify tile is tapped: the home page opens the tab with this id and key.
 */
public class ClassifyTabClickEntity {
    public final int cId;
    public final String cKey;

    public ClassifyTabClickEntity(int cId, String cKey) {
        this.cId = cId;
        this.cKey = cKey;
    }
}
