/*
 * Pairs a collected object's id with its collection count.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RadioCollectCountEntity implements BaseEntity {
    public long obj_id;    //收藏对象ID
    public long count;     //收藏数量
}
