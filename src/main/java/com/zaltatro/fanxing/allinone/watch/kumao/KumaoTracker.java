package com.zaltatro.fanxing.allinone.watch.kumao;

/**
 * The parameter that the "me" page's income events carry: "1" when this build is the Kumao app,
 * "0" otherwise.
 */
public class KumaoTracker {

    private KumaoTracker() {
    }

    public static String getStatParams() {
        return KumaoConfig.isKumaoApp() ? "1" : "0";
    }
}
