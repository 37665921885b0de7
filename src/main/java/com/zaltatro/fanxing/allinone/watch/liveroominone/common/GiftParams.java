package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

/**
 * The gift that a room page asks to send: its id, its price in star coins and its picture. The
 * third value's meaning is not named by its one caller (the DIY car page passes false); it is
 * kept as given.
 */
public class GiftParams {
    public final int giftId;
    public final double price;
    public final boolean flag;
    public final String image;

    public GiftParams(int giftId, double price, boolean flag, String image) {
        this.giftId = giftId;
        this.price = price;
        this.flag = flag;
        this.image = image;
    }
}
