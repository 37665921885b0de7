package com.zaltatro.fanxing.allinone.watch.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The "excellent moments" entry that a game category's list shows near its top.
 */
public class ExcellentMomentEntity implements BaseResponse {
    public String title;
    public int cid;

    public ExcellentMomentEntity(String title, int cid) {
        this.title = title;
        this.cid = cid;
    }
}
