package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * Which page of a dynamic's red packet opens: the user's own result, or the list of receivers.
 */
public final class RedPacketPageType {
    public static final int PAGE_RESULT = 1;
    public static final int PAGE_RECEIVE_LIST = 2;

    private RedPacketPageType() {
    }
}
