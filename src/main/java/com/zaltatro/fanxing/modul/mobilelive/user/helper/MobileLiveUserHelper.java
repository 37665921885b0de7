package com.zaltatro.fanxing.modul.mobilelive.user.helper;

/**
 * The star's live state that the live helper page reads.
 */
public class MobileLiveUserHelper {

    /**
     * The tip the live helper shows for an entry it cannot open here; null or empty shows none.
     */
    public static String tipMessage;

    private MobileLiveUserHelper() {
    }
}
