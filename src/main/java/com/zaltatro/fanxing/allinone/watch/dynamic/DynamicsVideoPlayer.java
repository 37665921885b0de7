/*
 * Declares the calls that set up an autoplaying dynamics-list video for one item, in landscape and
 * portrait terms; VideoController declares the same set of calls under horizontal and vertical
 * names.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 动态列表里自动播放的视频：先给出横竖屏两种尺寸，再给播放地址与方向，视频按比例显示。
 */
public interface DynamicsVideoPlayer {

    void bindItem(DynamicsDetailEntity.DynamicsItem item);

    /** 停止播放并清掉上一条的地址 */
    void reset();

    void setLandscapeWidth(int width);

    void setLandscapeHeight(int height);

    void setPortraitWidth(int width);

    void setPortraitHeight(int height);

    void setVideoUrl(String url);

    void setLandscape(boolean landscape);

    void setVideoSize(int width, int height);
}
