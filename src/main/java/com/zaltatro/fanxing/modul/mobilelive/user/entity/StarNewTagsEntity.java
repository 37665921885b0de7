/*
 * Bean for one custom tag of a star: the star id as a string, the tag word, how many custom tags
 * are left and a flag, each with a getter and setter.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarNewTagsEntity implements BaseEntity {
    /**
     * 用户ID
     */
    private String starKugouId;
    /**
     * 新的标签
     */
    private String tagWord;
    /** 自定义标签剩余次数 */
    private int restCount;
    /** 标记位 */
    private int flag;

    /**
     * Leaves every field at its default, so the string getters return null and the counts are zero
     * until set.
     */
    public StarNewTagsEntity(){

    }

    public StarNewTagsEntity(String starKugouId, String tagWord, int restCount, int flag) {
        this.starKugouId = starKugouId;
        this.tagWord = tagWord;
        this.restCount = restCount;
        this.flag = flag;
    }

    public String getStarKugouId() {
        return starKugouId;
    }

    public void setStarKugouId(String starKugouId) {
        this.starKugouId = starKugouId;
    }

    public String getTagWord() {
        return tagWord;
    }

    public void setTagWord(String tagWord) {
        this.tagWord = tagWord;
    }

    public int getRestCount() {
        return restCount;
    }

    public void setRestCount(int restCount) {
        this.restCount = restCount;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Lists all four fields; null strings print as null.
     */
    @Override
    public String toString() {
        return "StarNewTagsEntity{" +
                "starKugouId='" + starKugouId + '\'' +
                ", tagWord='" + tagWord + '\'' +
                ", restCount=" + restCount +
                ", flag=" + flag +
                '}';
    }
}
