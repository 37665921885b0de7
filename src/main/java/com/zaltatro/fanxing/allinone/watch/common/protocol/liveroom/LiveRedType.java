package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * The red packet types this client shows, sent with room and red packet requests.
 * Types 1 and 3 always show; type 2 only with red envelopes enabled (as the chat shows them).
 */
public class LiveRedType {

    public static String getType() {
        return AppConstants.isRedEnvelopeEnabled() ? "1,2,3" : "1,3";
    }

    public static String getRedPacketType() {
        return getType();
    }
}
