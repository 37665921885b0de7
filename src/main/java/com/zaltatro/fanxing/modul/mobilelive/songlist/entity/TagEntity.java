package com.zaltatro.fanxing.modul.mobilelive.songlist.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A tag that the star picks for a new song list.
 */
public class TagEntity implements BaseEntity {
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
