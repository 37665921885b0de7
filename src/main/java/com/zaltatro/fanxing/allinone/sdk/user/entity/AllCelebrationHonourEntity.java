package com.zaltatro.fanxing.allinone.sdk.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * The celebration honours of a user: those won as an anchor and those won as a user.
 */
public class AllCelebrationHonourEntity implements BaseResponse {

    public List<CelebrationHonourEntity> anchor;
    public List<CelebrationHonourEntity> user;
}
