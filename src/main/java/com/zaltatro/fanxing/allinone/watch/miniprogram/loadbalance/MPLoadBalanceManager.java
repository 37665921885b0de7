package com.zaltatro.fanxing.allinone.watch.miniprogram.loadbalance;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Notes, for each mini program, when its access was last renewed, so that the hosts it is balanced
 * over are chosen again from then on.
 */
public class MPLoadBalanceManager {

    private static final MPLoadBalanceManager INSTANCE = new MPLoadBalanceManager();

    private final Map<String, Long> refreshTimes = new ConcurrentHashMap<>();

    public static MPLoadBalanceManager getInstance() {
        return INSTANCE;
    }

    public void refresh(String appId) {
        if (appId != null) {
            refreshTimes.put(appId, SystemClock.elapsedRealtime());
        }
    }
}
