/*
 * Describes a radio album's header details; every string field starts empty and the two totals
 * start at 0.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RadioInfoEntity implements BaseEntity {
    public String albumId;
    public String radioName;
    public String pic;
    public String starName;
    public String publishDate;
    public String intro;
    public long total;
    public long totalPlayCnt;

    public RadioInfoEntity() {
        albumId = "";
        radioName = "";
        pic = "";
        publishDate = "";
        starName = "";
        intro = "";
    }
}
