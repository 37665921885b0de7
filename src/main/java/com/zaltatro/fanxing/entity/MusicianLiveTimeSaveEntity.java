package com.zaltatro.fanxing.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer to a musician concert's watch-time report: whether the time was saved.
 */
public class MusicianLiveTimeSaveEntity implements BaseEntity {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
