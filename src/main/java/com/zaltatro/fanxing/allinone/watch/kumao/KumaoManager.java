package com.zaltatro.fanxing.allinone.watch.kumao;

/**
 * Whether the room is a KuMao one (KumaoHelper's test), under the name the headline dialog uses.
 */
public class KumaoManager {

    private KumaoManager() {
    }

    public static boolean isKumaoMode() {
        return KumaoHelper.isEnabled();
    }
}
