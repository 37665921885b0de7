/*
 * Holds thirteen fixed gift ids and answers whether a given id is one of them.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

public class GiftExtend {
    public static final int CMD_B_ID = 754;
    public static final int CMD_B_ID_2 = 765;
    public static final int CMD_SHIP_ID = 756;
    public static final int CMD_SHIP_ID_2 = 767;
    public static final int CMD_TESLA_ID = 755;
    public static final int CMD_TESLA_ID_2 = 766;
    public static final int GIFT_BENTLEY_ID = 939;
    public static final int GIFT_BUGATTI_ID = 45;
    public static final int GIFT_FERRARI_ID = 46;
    public static final int GIFT_GULF_STREAM_ID = 47;
    public static final int GIFT_RR_ID = 247;
    public static final int GIFT_TESLA_ID = 940;
    public static final int GIFT_WALLY_YACHTS_ID = 941;
    private static GiftExtend mInstance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the object
     * carries no state, so every instance answers isExtendGift alike.
     */
    public static GiftExtend getInstance() {
        if (mInstance == null) {
            mInstance = new GiftExtend();
        }
        return mInstance;
    }

    /**
     * True only for the thirteen ids declared above, such as 940 or 754; any other id, including 0
     * or a negative value, gives false.
     */
    public boolean isExtendGift(int giftId) {
        return giftId == CMD_TESLA_ID || giftId == CMD_TESLA_ID_2 || giftId == CMD_B_ID || giftId == CMD_B_ID_2 || giftId == CMD_SHIP_ID || giftId == CMD_SHIP_ID_2 || giftId == GIFT_BUGATTI_ID || giftId == GIFT_RR_ID || giftId == GIFT_FERRARI_ID || giftId == GIFT_GULF_STREAM_ID || giftId == GIFT_WALLY_YACHTS_ID || giftId == GIFT_TESLA_ID || giftId == GIFT_BENTLEY_ID;
    }
}
