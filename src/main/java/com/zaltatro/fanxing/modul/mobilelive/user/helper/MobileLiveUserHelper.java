package com.zaltatro.fanxing.modul.mobilelive.user.helper;

/**
 * The star's live state that the live helper page reads.
 */
public class MobileLiveUserHelper {

    /**
     * The tip the live helper shows for an entry it cannot open here; null or empty shows none.
     */
    public static String tipMessage;

    /** The official channel the star lives on; null for a live of his own room. */
    private static com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo channelInfo;

    public static com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo getChannelInfo() {
        return channelInfo;
    }

    /** The star lives on an official channel. */
    public static boolean isChannelLive() {
        return channelInfo != null;
    }

    private MobileLiveUserHelper() {
    }
}
