/*
 * Pairs the carousel's pages with its interval; items is null until set, not an empty list.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import java.util.List;

/**
 * 运行中小程序的轮播挂件
 */
public class MPRunningSlideEntity {
    public List<MPFloatFrameSlideEntity> items;

    /** 轮播间隔（毫秒） */
    public long interval;
}
