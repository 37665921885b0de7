package com.zaltatro.fanxing.allinone.watch.common.proxy;

/**
 * The user's free-flow proxy switch for the live room. ProxyManager turns it off when the phone
 * moves to mobile data, until availability is known again.
 */
public class ProxySwitch {
    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        ProxySwitch.enabled = enabled;
    }
}
