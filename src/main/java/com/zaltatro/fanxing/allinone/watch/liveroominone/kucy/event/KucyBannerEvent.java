/*
 * An immutable event whose single boolean, fixed at construction, says whether to show or hide.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event;

/**
 * 酷次元直播间底部的横幅显示或收起。
 */
public class KucyBannerEvent {
    /** 显示 */
    public final boolean show;

    public KucyBannerEvent(boolean show) {
        this.show = show;
    }
}
