/*
 * An event of three fields fixed at construction; height goes with visible, while needsUpdate is
 * set independently of both.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 直播间布局变了
 */
public class LiveLayoutEvent {
    /** 底部排队条是否显示及其高度 */
    public final boolean visible;
    public final int height;
    /** 公屏需要重新计算高度 */
    public final boolean needsUpdate;

    public LiveLayoutEvent(boolean visible, int height, boolean needsUpdate) {
        this.visible = visible;
        this.height = height;
        this.needsUpdate = needsUpdate;
    }
}
