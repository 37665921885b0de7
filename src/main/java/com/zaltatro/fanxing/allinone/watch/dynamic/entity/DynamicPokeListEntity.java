package com.zaltatro.fanxing.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * The users who poked the star to post, and how many did.
 */
public class DynamicPokeListEntity implements BaseResponse {
    public int count;
    public List<DynamicPokeEntity> list;

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }
}
