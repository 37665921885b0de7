/*
 * An immutable event with one flag: true shows the like entry, false hides it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.event;

/**
 * 点赞入口显示或收起。
 */
public class LikeStarShowEvent {
    /** 显示 */
    public final boolean show;

    public LikeStarShowEvent(boolean show) {
        this.show = show;
    }
}
