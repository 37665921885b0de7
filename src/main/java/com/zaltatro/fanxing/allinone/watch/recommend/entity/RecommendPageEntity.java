/*
 * A mutable description of one recommend-list request, filled through setters before it is sent.
 * Only cId, uiMode and page have getters here; the other values can be set but not read back
 * through this class.
 */
package com.zaltatro.fanxing.allinone.watch.recommend.entity;

/**
 * What a recommend list request asks for: the list (cId), its ui mode, the page, and who asks.
 */
public class RecommendPageEntity {
    private int cId;
    private int uiMode;
    /**
     * Starts at 1, so a fresh entity asks for the first page unless setPage changes it.
     */
    private int page = 1;
    private boolean autoRefresh;
    private int entranceType;
    private long starKugouId;
    private int sex;

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public int getUiMode() {
        return uiMode;
    }

    public void setUiMode(int uiMode) {
        this.uiMode = uiMode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setStarKuguoId(long starKugouId) {
        this.starKugouId = starKugouId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
