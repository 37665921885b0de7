package com.zaltatro.fanxing.allinone.watch.coupon.entity;

/**
 * A song ticket (coupon) was used or changed; extraString carries the page's data about it.
 */
public class SongTicketEvent {
    public String extraString;
}
