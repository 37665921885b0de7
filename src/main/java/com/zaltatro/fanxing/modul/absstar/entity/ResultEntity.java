package com.zaltatro.fanxing.modul.absstar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The data of the AbsStar save and delete answers: whether the server did it.
 */
public class ResultEntity implements BaseEntity {
    public boolean result;
}
