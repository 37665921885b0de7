package com.zaltatro.fanxing.allinone.watch.intimacy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * A star's intimacy list (Gson): the users in their order, and the asking user's own row.
 */
public class IntimacyListEntity implements BaseResponse {
    public IntimacyEntity self;
    public List<IntimacyEntity> list;

    public IntimacyEntity getSelf() {
        return self;
    }

    public List<IntimacyEntity> getIntimacyList() {
        return list;
    }
}
