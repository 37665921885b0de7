package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room's tips are shown again, or are to hide (isShow false).
 */
public class TipsStateEvent {

    public final boolean isShow;

    public TipsStateEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
