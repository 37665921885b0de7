package com.zaltatro.fanxing.allinone.watch.kugouvip.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The Kugou VIP task of a user: whether this is the user's first login, and whether the task has
 * been taken already.
 */
public class KugouVipTaskEntity implements BaseResponse {
    public int firstLogin;
    public int receiveTask;

    public boolean isFirstLogin() {
        return firstLogin == 1;
    }

    public boolean isReceiveTask() {
        return receiveTask == 1;
    }
}
