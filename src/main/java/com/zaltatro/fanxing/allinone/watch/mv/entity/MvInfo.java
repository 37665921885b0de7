package com.zaltatro.fanxing.allinone.watch.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * An MV of a star's music page (Gson); auditStatus 2 is under review.
 */
public class MvInfo implements BaseEntity {
    public long mvId;
    public String title;
    public String coverUrl;
    public long playCnt;
    public long likeCnt;
    public int auditStatus;
}
