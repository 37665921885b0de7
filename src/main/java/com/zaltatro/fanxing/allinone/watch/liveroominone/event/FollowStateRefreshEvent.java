package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room's follow state of its star changed; its views show it again when needRefresh.
 */
public class FollowStateRefreshEvent {

    public final boolean needRefresh;

    public FollowStateRefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
