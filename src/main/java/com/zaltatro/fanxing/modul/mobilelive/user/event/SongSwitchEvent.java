package com.zaltatro.fanxing.modul.mobilelive.user.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.SongDealBean;

/**
 * The constructor leaves title and position unset, so they default to null and 0.
 */
public class SongSwitchEvent {
    public SongSwitchEvent(int type, SongDealBean songDeal) {
        this.type = type;
        this.songDeal = songDeal;
    }

    public SongDealBean songDeal;
    public int type;
    public String title;
    public int position;
}
