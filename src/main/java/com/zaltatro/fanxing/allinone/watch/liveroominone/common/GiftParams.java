package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

/**
 * The gift that a room page asks to send: its id, its price in star coins, whether it is a luxury
 * gift, and its picture (a URL that may hold a {size} placeholder), with the kind of gift it is.
 */
public class GiftParams {
    public final int giftId;
    public final double price;
    public final boolean isLuxury;
    public String image;
    public int sendType;
    /** An album gift: the quick gift keeps it apart from the normal one. */
    public boolean isAlbum;
    /** A PK gift: the quick gift does not keep it. */
    public boolean isPk;
    /** A gift sent in a way that counts as the day's send but does not become the quick gift. */
    public boolean excludeFromFastGift;

    public GiftParams(int giftId, double price, boolean isLuxury, String image) {
        this.giftId = giftId;
        this.price = price;
        this.isLuxury = isLuxury;
        this.image = image;
    }
}
