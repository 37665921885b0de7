package com.zaltatro.fanxing.proxy.kingcard;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves the proxy's host name to an address and keeps it for a while. An address that failed
 * is dropped, and the host is not resolved again for a short time, so that the caller falls back
 * to its own default meanwhile. Resolving blocks: call it off the main thread.
 */
public class HostResolver {
    private static final long CACHE_MS = 10 * 60 * 1000;
    private static final long FAILED_MS = 60 * 1000;
    private static final HostResolver INSTANCE = new HostResolver();

    private final Map<String, String> addresses = new HashMap<>();
    private final Map<String, Long> resolvedAt = new HashMap<>();
    private final Map<String, Long> failedAt = new HashMap<>();

    public static HostResolver getInstance() {
        return INSTANCE;
    }

    /**
     * The host's address, or "" when it can't be had.
     */
    public String resolve(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        long now = SystemClock.elapsedRealtime();
        synchronized (this) {
            Long failed = failedAt.get(host);
            if (failed != null && now - failed < FAILED_MS) {
                return "";
            }
            Long at = resolvedAt.get(host);
            if (at != null && now - at < CACHE_MS) {
                return addresses.get(host);
            }
        }
        try {
            String address = InetAddress.getByName(host).getHostAddress();
            synchronized (this) {
                addresses.put(host, address);
                resolvedAt.put(host, now);
                failedAt.remove(host);
            }
            return address;
        } catch (Exception e) {
            return "";
        }
    }

    public synchronized void markFailed(String host) {
        if (host == null) {
            return;
        }
        for (Map.Entry<String, String> entry : new HashMap<>(addresses).entrySet()) {
            if (host.equals(entry.getKey()) || host.equals(entry.getValue())) {
                addresses.remove(entry.getKey());
                resolvedAt.remove(entry.getKey());
                failedAt.put(entry.getKey(), SystemClock.elapsedRealtime());
            }
        }
        failedAt.put(host, SystemClock.elapsedRealtime());
    }
}
