/*
 * Extends the slide enter entity rather than the click exit one, so it declares dur and both title
 * fields itself. Every field serializes together.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

/**
 * 滑动进房后退房的埋点实体：滑动进房的字段，加上停留的秒数与房间标题。
 */
public class SlideExitRoomBiEntity extends SlideEnterRoomBiEntity {
    private long dur;
    private String liveroom_title;
    private int liveroom_title_type;

    public void setDur(long dur) {
        this.dur = dur;
    }

    public void setLiveroom_title(String liveroom_title) {
        this.liveroom_title = liveroom_title;
    }

    public void setLiveroom_title_type(int liveroom_title_type) {
        this.liveroom_title_type = liveroom_title_type;
    }
}
