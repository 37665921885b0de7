package com.zaltatro.fanxing.splash.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The splash page infos from the server (and from their cache): the splash images to choose from.
 */
public class SplashPageEntity implements BaseEntity {
    private List<SplashImageEntity> list;

    public List<SplashImageEntity> getList() {
        return list;
    }
}
