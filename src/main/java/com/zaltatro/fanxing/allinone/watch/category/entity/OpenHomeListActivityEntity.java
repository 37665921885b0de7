/*
 * Carries the arguments for opening a category list page through getters and setters, with the
 * source fields kept for reporting.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 打开分类列表页的参数：分类 id 与名称、刷新方式、进入来源，以及埋点用的来源分类与来源列表页类型。
 */
public class OpenHomeListActivityEntity implements BaseEntity {

    private int cId;
    private String cName = "";
    /**
     * There is no setter for refreshMode, so code holding this object can only read it, and it is
     * 0 on a new instance.
     */
    private int refreshMode;
    private int enterSource;
    /**
     * The source fields default to "", so readers get empty strings rather than null when nothing
     * was set.
     */
    private String fromCid = "";
    private String fromSubCid = "";
    private String from_listpg_type = "";

    /**
     * The accessor names keep the field's lower-case c (getcId), and from_listpg_type keeps its
     * underscore; renaming either means changing every caller.
     */
    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    public int getEnterSource() {
        return enterSource;
    }

    public void setEnterSource(int enterSource) {
        this.enterSource = enterSource;
    }

    public String getFromCid() {
        return fromCid;
    }

    public void setFromCid(String fromCid) {
        this.fromCid = fromCid;
    }

    public String getFromSubCid() {
        return fromSubCid;
    }

    public void setFromSubCid(String fromSubCid) {
        this.fromSubCid = fromSubCid;
    }

    public String getFrom_listpg_type() {
        return from_listpg_type;
    }

    public void setFrom_listpg_type(String from_listpg_type) {
        this.from_listpg_type = from_listpg_type;
    }
}
