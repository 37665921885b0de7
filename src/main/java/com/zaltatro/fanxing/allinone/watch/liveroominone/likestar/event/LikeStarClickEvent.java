/*
 * An immutable event that carries only whether the like came from a double tap.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.event;

/**
 * 观众给主播点了赞（点赞入口）。
 */
public class LikeStarClickEvent {
    /** 由双击画面点的 */
    public final boolean doubleTap;

    public LikeStarClickEvent(boolean doubleTap) {
        this.doubleTap = doubleTap;
    }
}
