/*
 * Bean for a tag recognition setting, exposing aiType, open, sign, a bussType array, recognition
 * type, interval and tag id code through getters and setters.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class TagAIRecognizeStatus implements BaseEntity {
    private int aiType;

    private int open;

    /**
     * sign defaults to empty rather than null, unlike bussType, which stays null until setBussType
     * is called.
     */
    private String sign = "";

    /** 识别业务 */
    private int[] bussType;

    /** 识别类型 */
    private int aiDiscernType;

    /** 识别时间间隔 */
    private int aiDiscernInterval;

    /** 标签识别码 */
    private int tagIdCode;

    public int getAiType() {
        return aiType;
    }

    public void setAiType(int aiType) {
        this.aiType = aiType;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public int[] getBussType() {
        return bussType;
    }

    /**
     * Keeps the passed array by reference; null is accepted.
     */
    public void setBussType(int[] bussType) {
        this.bussType = bussType;
    }

    public int getAiDiscernType() {
        return aiDiscernType;
    }

    public void setAiDiscernType(int aiDiscernType) {
        this.aiDiscernType = aiDiscernType;
    }

    public int getAiDiscernInterval() {
        return aiDiscernInterval;
    }

    public void setAiDiscernInterval(int aiDiscernInterval) {
        this.aiDiscernInterval = aiDiscernInterval;
    }

    public int getTagIdCode() {
        return tagIdCode;
    }

    public void setTagIdCode(int tagIdCode) {
        this.tagIdCode = tagIdCode;
    }
}
