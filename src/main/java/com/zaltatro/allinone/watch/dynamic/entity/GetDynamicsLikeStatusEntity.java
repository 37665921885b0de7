package com.zaltatro.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Who may see the dynamics a star liked: value 0 means public, 1 private.
 */
public class GetDynamicsLikeStatusEntity implements BaseResponse {

    public int value;
}
