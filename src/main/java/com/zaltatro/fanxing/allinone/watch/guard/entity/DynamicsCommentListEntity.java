package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A page of a dynamic's comments.
 */
public class DynamicsCommentListEntity implements BaseResponse {

    /** One comment; id is the comment's id on the server. */
    public static class DynamicsCommentEntity implements BaseResponse {
        public String id;
    }
}
