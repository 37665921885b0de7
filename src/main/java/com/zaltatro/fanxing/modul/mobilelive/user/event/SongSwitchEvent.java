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
    /** Where the switch comes from (1: the song sheet's queue). */
    public int source;

    /** The switch asked for (the type: 1 the previous song, 3 the same song again, else the next). */
    public int getAction() {
        return type;
    }

    public int getSource() {
        return source;
    }
}
