package com.zaltatro.fanxing.splash.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The splashes to keep ready for the next launches.
 */
public class SplashCacheListEntity implements BaseEntity {
    private List<RealTimeSplashEntity> list;

    public List<RealTimeSplashEntity> getList() {
        return list;
    }
}
