/*
 * Holds one page of radios with a total count and a next-page flag; the list starts empty rather
 * than null.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class RadioListEntity implements BaseEntity {
    public int total;
    public int hasNext;        //是否还有下一页
    public List<RadioEntity> list;

    public RadioListEntity() {
        list = new ArrayList<>();
    }
}
