/*
 * Holds one frame skin: an id plus URLs for the lSide, rSide, hSide, head and background images.
 * The setters store whatever they receive, including null, while every URL getter turns null into
 * an empty string. Callers that read through the getters therefore never see null, and toString
 * applies the same substitution.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class StarVipFrameInfoEntity implements BaseResponse {

    private int frameId;//皮肤id
    /**
     * Defaults to "", but the setters can store null.
     */
    private String lSideUrl = "";
    private String rSideUrl = "";
    private String hSideUrl = "";
    private String headUrl = "";
    private String bgUrl = "";

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    /**
     * null becomes "", and an empty string stays empty.
     */
    public String getlSideUrl() {
        return lSideUrl == null ? "" : lSideUrl;
    }

    public void setlSideUrl(String lSideUrl) {
        this.lSideUrl = lSideUrl;
    }

    public String getrSideUrl() {
        return rSideUrl == null ? "" : rSideUrl;
    }

    public void setrSideUrl(String rSideUrl) {
        this.rSideUrl = rSideUrl;
    }

    public String gethSideUrl() {
        return hSideUrl == null ? "" : hSideUrl;
    }

    public void sethSideUrl(String hSideUrl) {
        this.hSideUrl = hSideUrl;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBgUrl() {
        return bgUrl == null ? "" : bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    /**
     * Prints frameId inside quotes and replaces null URLs with "", matching the getters.
     */
    @Override
    public String toString() {
        return "StarVipFrameInfoEntity{" +
                "frameId='" + frameId + '\'' +
                ", lSideUrl='" + (lSideUrl == null ? "" : lSideUrl) + '\'' +
                ", rSideUrl='" + (rSideUrl == null ? "" : rSideUrl) + '\'' +
                ", hSideUrl='" + (hSideUrl == null ? "" : hSideUrl) + '\'' +
                ", headUrl='" + (headUrl == null ? "" : headUrl) + '\'' +
                ", bgUrl='" + (bgUrl == null ? "" : bgUrl) + '\'' +
                '}';
    }
}
