package com.zaltatro.fanxing.shortvideo.publish.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The published video as the server saved it: its id, title and check status (1: passed).
 */
public class SvSaveResultEntity implements BaseEntity {
    public String id;
    public String title;
    public int status;
}
