package com.zaltatro.fanxing.allinone.watch.kumao;

import java.util.HashMap;
import java.util.Map;

/**
 * The KuMao side of the room's list reports (entering and leaving a room from a list): whether the
 * room shown is a KuMao room (KumaoHelper), added to the report's parameters as "kumao", "1" or "0"
 * as KumaoHelper.getEventParam gives the star's events.
 */
public class KuMaoLiveRoomProtocol {

    private KuMaoLiveRoomProtocol() {
    }

    /** The room shown is a KuMao room. */
    public static boolean currentState() {
        return KumaoHelper.isKumaoRoom();
    }

    /** A copy of the report's parameters with the KuMao flag of the given state. */
    public static Map appendProtocolParams(boolean kumaoRoom, Map params) {
        Map<Object, Object> result = new HashMap<Object, Object>();
        if (params != null) {
            result.putAll(params);
        }
        result.put("kumao", kumaoRoom ? "1" : "0");
        return result;
    }
}
