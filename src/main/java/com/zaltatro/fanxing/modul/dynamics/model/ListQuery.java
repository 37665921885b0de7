/*
 * Carries the parameters of a dynamics list request as public mutable fields; each constructor
 * fills only its own subset and leaves the other fields at their Java defaults.
 */
package com.zaltatro.fanxing.modul.dynamics.model;

public class ListQuery {
    public int sort;
    public int page;
    public boolean refresh;
    public String lastId;
    public long lastScore;
    public boolean intimacyGray;

    /**
     * In this form intimacyGray stays false and lastScore stays 0.
     */
    public ListQuery(int sort, int page, boolean refresh, String lastId) {
        this.sort = sort;
        this.page = page;
        this.refresh = refresh;
        this.lastId = lastId;
    }

    /**
     * 话题动态列表请求参数
     *
     * @param sort          排序方式
     * @param lastId        lastId
     * @param isIntimacyOpt 是否亲密度灰度
     * @param lastScore     lastScore
     */
    public ListQuery(int sort, String lastId, boolean isIntimacyOpt, long lastScore) {
        // In this form page stays 0 and refresh stays false.
        this.sort = sort;
        this.lastId = lastId;
        this.intimacyGray = isIntimacyOpt;
        this.lastScore = lastScore;
    }
}
