/*
 * Tag record built from a label id and a name; the constructor leaves createSuccess at 0.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MyTagsEntity implements BaseEntity {
    public long labelId;
    public String name;
    public int createSuccess;

    public MyTagsEntity(long labelId, String name) {
        this.labelId = labelId;
        this.name = name;
    }

    public long getLabelId() {
        return labelId;
    }

    public String getName() {
        return name;
    }
}
