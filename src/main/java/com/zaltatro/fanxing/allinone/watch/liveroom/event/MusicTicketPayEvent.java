package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * A music concert ticket was bought (type 2) on a web page.
 */
public class MusicTicketPayEvent {
    public int type;

    public MusicTicketPayEvent(int type) {
        this.type = type;
    }
}
