/*
 * HighLightView and DynamicVideoPlayer both extend this interface, so a highlight row or a list
 * video that may hand out the app's player takes these setup calls too.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 同 {@link DynamicsVideoPlayer}，以横/竖称呼两种方向
 */
public interface VideoController {

    void bindItem(DynamicsDetailEntity.DynamicsItem item);

    void reset();

    void setHorizontalWidth(int width);

    void setHorizontalHeight(int height);

    void setVerticalWidth(int width);

    void setVerticalHeight(int height);

    void setVideoUrl(String url);

    void setHorizontal(boolean horizontal);

    void setVideoRatio(int width, int height);
}
