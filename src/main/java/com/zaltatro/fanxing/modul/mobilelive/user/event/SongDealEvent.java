/*
 * Event pairing a deal type with a SongDealBean; songName and roomType are public fields the
 * constructor leaves unset.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.SongDealBean;

public class SongDealEvent {
    public int dealType;
    public String songName;
    public int roomType;
    public SongDealBean songDeal;

    public SongDealEvent(int type, SongDealBean newSongDeal) {
        dealType = type;
        songDeal = newSongDeal;
    }
}
