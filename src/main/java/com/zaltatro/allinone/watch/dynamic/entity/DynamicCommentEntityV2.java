package com.zaltatro.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A comment just published on a dynamic: the dynamic's id, the comment and the dynamic's comment
 * count after it (0 when the server did not say).
 */
public class DynamicCommentEntityV2 implements BaseEntity {
    public String dynamicId;
    public long commentId;
    public String content;
    public long commentCnt;
}
