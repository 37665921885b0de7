package com.zaltatro.fanxing.modul.mainframe.event;

import com.zaltatro.fanxing.core.modul.livehall.entity.LaterLiveCountEntity;

/**
 * The later-live answer for the follow tab: whether to show it, how many followed stars are live,
 * whether it is the first answer, and the first live star's detail.
 */
public class FollowCountEvent {
    private final boolean show;
    private final int count;
    private final boolean firstLoad;
    private LaterLiveCountEntity.Detail detail;

    public FollowCountEvent(boolean show, int count, boolean firstLoad) {
        this.show = show;
        this.count = count;
        this.firstLoad = firstLoad;
    }

    public boolean isShow() {
        return show;
    }

    public int getCount() {
        return count;
    }

    public LaterLiveCountEntity.Detail getDetail() {
        return detail;
    }

    public void setDetail(LaterLiveCountEntity.Detail detail) {
        this.detail = detail;
    }
}
